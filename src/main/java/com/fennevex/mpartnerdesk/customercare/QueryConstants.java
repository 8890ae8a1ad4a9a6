/*
 * Holds the JSON key names the parsers in this package read, plus three helpers that fill a
 * Spinner from a JSON array. Each helper replaces its static item list, puts an optional hint item
 * first, adds only entries whose name and code are both non-empty, and selects position 0. Because
 * the lists are static and replaced on every call, a reader of a list sees the most recent fill of
 * that spinner kind.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fennevex.mpartnerdesk.bean.SetKeyValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryConstants {

	
	public static String emptyValue = "";
	public static String amcKey = "amc";
	public static String remarkKey = "remark";
	public static String folioKey = "foliono";
	public static String amcNameKey = "amcname";
	public static String fileExistsKey = "fileexits";
	public static String emailKey = "email";
	public static String queryIdKey = "queryId";
	public static String fileNameKey = "filename";
	/**
	 * billNoKey and amountKey are read by BillCopyFragment, and remarkKey by both detail
	 * fragments.
	 */
	public static String billNoKey = "billno";
	public static String amountKey = "amount";
	public static String subTypeKey = "subtype";
	public static String statusKey = "status";
	public static String tabFlagKey = "tabFlag";
	public static String typeKey = "type";
	public static String groupKey = "group";
	public static String investorKey = "investor";
	public static String postDateKey = "postdate";
	public static String productKey = "product";
	public static String schemeKey = "scheme";
	public static String queryDescKey = "qurdesc";
	public static String statusDescKey = "statusdesc";
	/**
	 * JSON lookups are case-sensitive, so "folioNo" here and "foliono" in folioKey match different
	 * fields.
	 */
	public static String folioNumberKey = "folioNo";
	public static String queryIdAltKey = "queryid";
	
	/**
	 * Each list is the array behind its spinner's adapter, so a spinner position indexes the list
	 * directly, with the hint at position 0 when one was given.
	 */
	public static List<SetKeyValue> amcSpinnerItems,subTypeSpinnerItems,statusSpinnerItems;
	
	/**
	 * Reads amcName and amcCode, and the hint's value is "NA". A hint plus three entries, one of
	 * them with an empty code, gives three items. A missing key throws JSONException after the
	 * static list has already been replaced.
	 */
	public static void populateAmcSpinner(Spinner amcSpinner, Context context, JSONArray json, String hintMessage) throws JSONException {
		int firstIndex = -1;
		amcSpinnerItems = new ArrayList<SetKeyValue>();
		int spinnerSize = json.length();
		// Adding at ++firstIndex always appends, since firstIndex tracks the list size minus one.
		if(hintMessage != null) amcSpinnerItems.add(++firstIndex, new SetKeyValue(hintMessage, "NA"));
		for(int i = 0; i < spinnerSize; i++) {
			JSONObject qryObj = json.getJSONObject(i);
			if(!"".equals(qryObj.getString("amcName")) && !"".equals(qryObj.getString("amcCode"))) {
				amcSpinnerItems.add(++firstIndex, new SetKeyValue(qryObj.getString("amcName"), qryObj.getString("amcCode"))); 
			}
		}
		ArrayAdapter<SetKeyValue> amcArrAdapter =  new ArrayAdapter<SetKeyValue>(context, android.R.layout.simple_spinner_item, amcSpinnerItems);
		amcArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amcSpinner.setAdapter(amcArrAdapter);
		// Position 0 is the hint when one was given, otherwise the first valid entry.
		amcSpinner.setSelection(0);
		amcSpinner.setSelected(false);
	}
	
	/**
	 * Same flow as the AMC spinner, reading statusdesc and statusid; the hint's value is "All".
	 */
	public static void populateStatusSpinner(Spinner queryStatus, Context context, JSONArray json, String hintMessage) throws JSONException {
		int firstIndex = -1;
		statusSpinnerItems = new ArrayList<SetKeyValue>();
		int statusSize = json.length();
		if(hintMessage != null) statusSpinnerItems.add(++firstIndex, new SetKeyValue(hintMessage, "All"));
		for(int i = 0; i < statusSize; i++) {
			JSONObject statusObj = json.getJSONObject(i);
			if(!"".equals(statusObj.getString("statusdesc")) && !"".equals(statusObj.getString("statusid"))) {
				statusSpinnerItems.add(++firstIndex, new SetKeyValue(statusObj.getString("statusdesc"), statusObj.getString("statusid")));
			}
		}
		ArrayAdapter<SetKeyValue> amcArrAdapter =  new ArrayAdapter<SetKeyValue>(context, android.R.layout.simple_spinner_item, statusSpinnerItems);
		amcArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		queryStatus.setAdapter(amcArrAdapter);
		queryStatus.setSelection(0);
		queryStatus.setSelected(false);
	}
	
	/**
	 * Same flow again, reading subtypename and subtypeid; the hint's value is "All".
	 */
	public static void populateSubTypeSpinner(Spinner subTypeSpinner, Context context, JSONArray json, String hintMessage) throws JSONException {
		int firstIndex = -1;
		subTypeSpinnerItems = new ArrayList<SetKeyValue>();
		int spinnerSize = json.length();
		if(hintMessage != null) subTypeSpinnerItems.add(++firstIndex, new SetKeyValue(hintMessage, "All"));
		for(int i = 0; i < spinnerSize; i++) {
			JSONObject subtypeObj = json.getJSONObject(i);
			if(!"".equals(subtypeObj.getString("subtypename")) && !"".equals(subtypeObj.getString("subtypeid"))) {
				subTypeSpinnerItems.add(++firstIndex, new SetKeyValue(subtypeObj.getString("subtypename"), subtypeObj.getString("subtypeid"))); 
			}
		}
		ArrayAdapter<SetKeyValue> amcArrAdapter =  new ArrayAdapter<SetKeyValue>(context, android.R.layout.simple_spinner_item, subTypeSpinnerItems);
		amcArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subTypeSpinner.setAdapter(amcArrAdapter);
		subTypeSpinner.setSelection(0);
		subTypeSpinner.setSelected(false);
	}
}

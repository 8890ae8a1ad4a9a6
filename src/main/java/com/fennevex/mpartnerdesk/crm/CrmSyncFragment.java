/*
 * Runs a one-tap CRM sync once the sync button is pressed and the switch is on. The date range is
 * today or today through today plus 7. It starts a home-screen request plus six category requests,
 * and a combos request when none are stored. Each request carries a type string, and onResult
 * matches on that string. Category responses are copied under one key per day of the range through
 * syncSegments. Combos go to CrmPreferences, and home-screen data is kept only if none was saved
 * before. The radio buttons are read both when requests are built and again when responses arrive,
 * so both moments matter.
 */
package com.fennevex.mpartnerdesk.crm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Switch;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.crm.common.CrmPreferences;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.text.ParseException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CrmSyncFragment extends BaseAppFragment implements View.OnClickListener {

	/**
	 * Gate for syncing: when unchecked, pressing the sync button does nothing.
	 */
	private Switch crmCheckBox;
	/**
	 * Choose the range: today gives a one-day range, seven days gives today through today plus 7.
	 */
	private RadioButton  todayRadio,sevenDaysRadio;
	private Button syncButton;
	/**
	 * Passed as the listener to every request task built in this class.
	 */
	CrmSyncFragment self = this;

	private void startSync() throws ParseException {
		// toDate keeps its empty initial value if neither radio is checked, and is sent that way.
		String toDate = "",
		fromDate = DateUtils.currentDate();
		if (todayRadio.isChecked()) {
			toDate = fromDate;
		} else if(sevenDaysRadio.isChecked()){
			// Adding 7 to today gives an eight-date inclusive range, which matches the eight keys
			// syncSegments writes.
			toDate = DateUtils.addDaysToSlashDate(fromDate, 7);
		}
    	String brCode = AppUtils2.getDefaultString("brCode", getActivity());
   	 	String meCode = AppUtils2.getDefaultString("loginMECode", getActivity());
   	 	// Combos are requested only when no CRM view setting is stored, and that request is
   	 	// started ahead of the home-screen request.
   	 	if(CrmPreferences.getCrmViewFor(getActivity()) == null){
	   	 	fetchCrmCombos();
	   	}
   		// Sends the same range to the home-screen request and all six category requests.
   		loadHomeScreen(fromDate, toDate,brCode, meCode, true);
	}

	private void bindViews(View v) {
		crmCheckBox = v.findViewById(R.id.crmCheckBox);
		todayRadio = v.findViewById(R.id.segmentToday);
		sevenDaysRadio = v.findViewById(R.id.segment7days);
		syncButton = v.findViewById(R.id.syncButton);
	}
	private void fetchFollowUpLeads( String fromDate,
									String toDate) {
		HttpRequestTask task = new HttpRequestTask();
		task.setUrl(AppUtils2.crmLeadUrl);
		task.setContext(getActivity());
		task.setType("getNewFollowUpLeadDetail");
		task.setShowProgress(true);
		task.setListener(self);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmdAction", "getNewFollowUpLeadDetail"));
		params.add(new BasicNameValuePair("fromDate", fromDate));
		params.add(new BasicNameValuePair("toDate", toDate));
		params.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("brCode", getActivity())));
		// Index 0 sends no department parameter; any other index sends what
		// AppUtils2.getExtraValue returns for it, here and in every other request.
		if (AppUtils2.pendingIndex != 0) {
			params.add(new BasicNameValuePair("department", AppUtils2.getExtraValue(AppUtils2.pendingIndex)));
		}
		params.add(new BasicNameValuePair("meCode", AppUtils2.getDefaultString("loginMECode", getActivity())));
		task.setParams(params);
		task.execute("");
		
	
	}
	private void fetchGreetings(String fromDate,
								String toDate) {
		HttpRequestTask task = new HttpRequestTask();
		task.setUrl(AppUtils2.crmGreetingsUrl);
		task.setContext(getActivity());
		task.setType("getNewCrmGreetingsDetails");
		task.setShowProgress(true);
		task.setListener(self);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmdAction", "getNewCrmGreetingsDetails"));
		params.add(new BasicNameValuePair("fromDate", fromDate));
		params.add(new BasicNameValuePair("toDate", toDate));
		params.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("brCode", getActivity())));
		if (AppUtils2.pendingIndex != 0) {
			params.add(new BasicNameValuePair("department", AppUtils2.getExtraValue(AppUtils2.pendingIndex)));
		}
		params.add(new BasicNameValuePair("meCode", AppUtils2.getDefaultString("loginMECode", getActivity())));
		task.setParams(params);
		task.execute("");
		
	}
	private void fetchLeads(String fromDate, String toDate) {
		HttpRequestTask task = new HttpRequestTask();
		task.setUrl(AppUtils2.crmLeadUrl);
		task.setContext(getActivity());
		task.setShowProgress(true);
		task.setType("getNewLeadDetail");
		task.setListener(self);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmdAction", "getNewLeadDetail"));
		params.add(new BasicNameValuePair("fromDate", fromDate));
		params.add(new BasicNameValuePair("toDate", toDate));
		params.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("brCode", getActivity())));
		if (AppUtils2.pendingIndex != 0) {
			params.add(new BasicNameValuePair("department", AppUtils2.getExtraValue(AppUtils2.pendingIndex)));
		}
		params.add(new BasicNameValuePair("meCode", AppUtils2.getDefaultString("loginMECode", getActivity())));
		task.setParams(params);
		task.execute("");
	}
	private void fetchMeetings(String fromDate, String toDate) {

		HttpRequestTask task = new HttpRequestTask();
		task.setUrl(AppUtils2.crmMeetingUrl);
		task.setContext(getActivity());
		task.setShowProgress(true);
		task.setType("getNewMeetingDetail");
		task.setListener(self);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmdAction", "getNewMeetingDetail"));
		params.add(new BasicNameValuePair("fromDate", fromDate));
		params.add(new BasicNameValuePair("toDate", toDate));
		// Meetings differ from the other calls: the branch code is sent as userCode, no meCode is
		// sent, and userType comes from getUserType.
		params.add(new BasicNameValuePair("userCode", AppUtils2
				.getDefaultString("brCode", getActivity())));
		if (AppUtils2.pendingIndex != 0) {
			params.add(new BasicNameValuePair("department", AppUtils2
					.getExtraValue(AppUtils2.pendingIndex)));
		}
		params.add(new BasicNameValuePair("userType", getUserType()));
		task.setParams(params);
		task.execute("");
	
	}
	private void fetchTasks(String fromDate, String toDate) {
		HttpRequestTask task = new HttpRequestTask();
		task.setUrl(AppUtils2.crmTaskUrl);
		task.setContext(getActivity());
		task.setShowProgress(true);
		task.setType("getNewTaskDetail");
		task.setListener(self);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmdAction", "getNewTaskDetail"));
		params.add(new BasicNameValuePair("fromDate", fromDate));
		params.add(new BasicNameValuePair("toDate", toDate));
		if (AppUtils2.pendingIndex != 0) {
			params.add(new BasicNameValuePair("department", AppUtils2.getExtraValue(AppUtils2.pendingIndex)));
		}
		// Tasks send the branch code as delegateCode with a fixed reportFor value, and send no
		// brCode or meCode.
		params.add(new BasicNameValuePair("delegateCode", AppUtils2.getDefaultString("brCode", getActivity())));
		params.add(new BasicNameValuePair("reportFor", "allTaskByDtl"));
		task.setParams(params);
		task.execute("");
	
	}
	private void fetchOpportunities(String fromDate, String toDate) {
		HttpRequestTask task = new HttpRequestTask();
		task.setUrl(AppUtils2.crmOpportunityUrl);
		task.setContext(getActivity());
		task.setShowProgress(true);
		task.setType("getNewOppDetail");
		task.setListener(self);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmdAction", "getNewOppDetail"));
		params.add(new BasicNameValuePair("fromDate", fromDate));
		params.add(new BasicNameValuePair("toDate", toDate));
		if (AppUtils2.pendingIndex != 0) {
			params.add(new BasicNameValuePair("department", AppUtils2.getExtraValue(AppUtils2.pendingIndex)));
		}
		params.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("brCode", getActivity())));
		params.add(new BasicNameValuePair("meCode", AppUtils2.getDefaultString("loginMECode", getActivity())));
		task.setParams(params);
		task.execute("");		
	}
	
	// Stores the response under the key for each day of the selected range
	private void syncSegments(String key, String result) {
		// One key when today is selected; 8 when seven days is selected, because the range runs
		// from today to today plus 7 inclusive.
		int days = 1;
		if(sevenDaysRadio.isChecked()){
			days = 8;
		}
		for (int i = 0; i < days; i++) {
			// With key "Lead" and seven days, this writes Lead plus today's date, then Lead plus
			// each of the next seven dates, and each holds the same full response string. The
			// radio is read here, when the response arrives, so its state at that moment sets the
			// count.
			String key2 = key + (i == 0 ? DateUtils.currentDate() : DateUtils.dateAfterDays(i));
			AppUtils2.putDefaultString(key2, result, getActivity());
		}
	}
	
	private void fetchCrmCombos(){
		HttpRequestTask task = new HttpRequestTask();
		task.setUrl(AppUtils2.crmDashboardUrl);
		task.setContext(getActivity());
		task.setType("getCrmAllCombos");
		task.setListener(self);
		task.setShowProgress(Boolean.valueOf(true));
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmdAction", "getCrmAllCombos"));
		task.setParams(params);
		task.execute("");
	}
	
	private String getUserType() {
		// Stored login type "P" maps to "PA"; any other value maps to "PE".
		return (AppUtils2.getDefaultString("loginfor",
				getActivity()).equals("P")) ? "PA" : "PE";
	}
	
	private void registerClickListeners() {
		todayRadio.setOnClickListener(this);
		sevenDaysRadio.setOnClickListener(this);
		syncButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Marks this fragment as the current CRM screen and label each time its view is created.
		CrmUtils.currentScreenTag = "CrmSyncFragment";
		AppUtils2.setCurrentLabel("CrmSyncFragment");
		View v = inflater.inflate(R.layout.layout_crmsynchronise, container, false);
		bindViews(v);
		// Must come after bindViews, since it calls methods on the view fields that bindViews
		// fills in; before that they are null.
		registerClickListeners();
		return v;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the sync button acts; radio clicks fall to default, and the radio state is read
		// later by startSync and syncSegments.
		switch (id) {
		case R.id.syncButton: {
			try {
				if(crmCheckBox.isChecked()){
					startSync();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onResult(String result, String type) throws Exception {
		// Each case matches a type string set on a task in this class.
		switch (type) {
		case "getNewLeadDetail": {
			syncSegments("Lead", result);
			break;
		}
		case "getNewFollowUpLeadDetail": {
			syncSegments("FollowUp", result);
			break;
		}
		case "getNewMeetingDetail": {
			syncSegments("Meetings", result);
			break;
		}
		case "getNewTaskDetail": {
			syncSegments("Task", result);
			break;
		}
		case "getNewOppDetail": {
			syncSegments("Opportunity", result);
			break;
		}
		case "getNewCrmGreetingsDetails": {
			syncSegments("Greetings", result);
			// The success alert is tied to the greetings response, the last request loadHomeScreen
			// starts, and not to all seven having returned.
			AppUtils2.showAlert(getString(R.string.sync_success), getActivity());
			break;
		}
		case "getCrmAllCombos" : {
			CrmPreferences.saveCrmData(getActivity(), result);
			break;
		}
		case "getCrmHomeScreenDetailwithDate":{
			String data = AppUtils2.getDefaultString("crmsyncdata", getActivity());
			// Stored only when nothing is saved yet (null or empty), so the first sync's
			// home-screen data stays and later responses are not kept.
			if(data == null || "".equals(data)){
				AppUtils2.putDefaultString("crmsyncdata", result, getActivity());
			}
			break;
		}
		}
	}
	
	@Override
	public void onStatus(int status) {
		
	}
	
	private void loadHomeScreen(String fromDate, String toDate,
			final String brCode, final String meCode,
			final boolean showProgress) {
  		// Unlike the fetch methods, this one takes brCode and meCode from the caller instead of
  		// reading them again, and shows progress only as showProgress says.
  		HttpRequestTask homeTask = new HttpRequestTask();
		homeTask.setUrl(AppUtils2.crmDashboardUrl);
		homeTask.setContext(getActivity());
		homeTask.setShowProgress(showProgress);
		homeTask.setType("getCrmHomeScreenDetailwithDate");
		homeTask.setListener(self);
		ArrayList<NameValuePair> homeScreenParams = new ArrayList<NameValuePair>();
		homeScreenParams.add(new BasicNameValuePair("cmdAction",
				"getCrmHomeScreenDetailwithDate"));
		homeScreenParams.add(new BasicNameValuePair("fromDate", fromDate));
		homeScreenParams.add(new BasicNameValuePair("toDate", toDate));
		homeScreenParams.add(new BasicNameValuePair("brCode", brCode));
		homeScreenParams.add(new BasicNameValuePair("meCode", meCode));
		if (AppUtils2.pendingIndex != 0) {
			homeScreenParams.add(new BasicNameValuePair("department", AppUtils2
					.getExtraValue(AppUtils2.pendingIndex)));
		}
		homeTask.setParams(homeScreenParams);
		
		homeTask.execute("");
		
		//2. Fetch Meetings
		fetchMeetings(fromDate, toDate);
		
		//3. Fetch Tasks
		fetchTasks(fromDate, toDate);
		
		//4. Fetch Leads
		fetchLeads(fromDate, toDate);
		
		//5. Fetch Opportunity
		fetchOpportunities(fromDate, toDate);
		
		//6. Fetch FollowUp
		fetchFollowUpLeads(fromDate, toDate);
		
		//7. Fetch Greetings
		fetchGreetings(fromDate, toDate);
	}
}

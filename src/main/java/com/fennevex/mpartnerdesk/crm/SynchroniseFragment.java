/*
 * Lets the user choose which lookup categories (employees, transaction types, groups) to download,
 * with an "all" switch that both drives and follows the three single switches. The sync button
 * checks the switches through AppUtils2 and, when at least one is on, sends a getAllCombos request
 * with the stored session id. onResult splits the reply on "----" and saves the part for each
 * checked category in default preferences. The switches are read again when the reply arrives, so
 * changes made while the request runs decide what gets saved.
 */
package com.fennevex.mpartnerdesk.crm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SynchroniseFragment extends BaseAppFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
	HttpRequestTask serverTask;
	ArrayList<NameValuePair> requestParams;
	SynchroniseFragment self=this;
	private Switch allCheck,empCheck,trnTypeCheck,groupCheck;
	private Button syncButton;
	// false while the "all" switch is updated from the single switches, so it does not toggle them back
	private boolean ignoreCheckEvents=true;

	private void bindViews(View root)
	{
		allCheck=root.findViewById(R.id.allcheck);
		empCheck=root.findViewById(R.id.empcheck);
		trnTypeCheck=root.findViewById(R.id.trntypecheck);
		groupCheck=root.findViewById(R.id.groupcheck);
		syncButton=root.findViewById(R.id.pdesksyncbutton);
	}
	/**
	 * Each setChecked fires onCheckedChanged, which calls syncAllCheck. Turning "all" on drops it
	 * back to off after the first single switch and sets it on again after the third, so it ends
	 * on.
	 */
	private void checkAll(boolean check)
	{
		empCheck.setChecked(check);
		trnTypeCheck.setChecked(check);
		groupCheck.setChecked(check);
	}
	private void bindListeners()
	{
		allCheck.setOnCheckedChangeListener(this);
		empCheck.setOnCheckedChangeListener(this);
		trnTypeCheck.setOnCheckedChangeListener(this);
		groupCheck.setOnCheckedChangeListener(this);
		syncButton.setOnClickListener(this);
	}
	private void startSync()
	{
		// Sends nothing unless AppUtils2 accepts the switches and at least one single switch is
		// on.
		if(AppUtils2.validateSyncSwitches(empCheck, trnTypeCheck, groupCheck, getActivity()))
		{
			if(empCheck.isChecked() || trnTypeCheck.isChecked() || groupCheck.isChecked())
			{
				serverTask=new HttpRequestTask();
				serverTask.setUrl(AppUtils2.mobApp4Url);
				serverTask.setContext(getActivity());
				serverTask.setType("synchronise");
				serverTask.setListener(self);
				requestParams=new ArrayList<NameValuePair>();
				requestParams.add(new BasicNameValuePair("cmdAction", "getAllCombos")); 
				requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
				serverTask.setParams(requestParams);
				serverTask.execute("");
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View rootView=inflater.inflate(R.layout.layout_synchronise, container,false);
		bindViews(rootView);
		bindListeners();
		return rootView;
	}
	@Override
	public void onStatus(int status) 
	{

	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		switch (buttonView.getId()) 
		{
		case R.id.allcheck:
			if(ignoreCheckEvents)
				checkAll(isChecked);
			break;
		case R.id.empcheck:
			syncAllCheck();
			break;
		case R.id.trntypecheck:
			syncAllCheck();
			break;
		case R.id.groupcheck:
			syncAllCheck();
			break;
		}
	}
	@Override
	public void onClick(View v) 
	{
		if(v.getId()==R.id.pdesksyncbutton)
		{
			startSync();
		}  
	}
	/**
	 * While the flag is false, the "all" listener skips checkAll, so changing "all" here does not
	 * undo the single switches. With all three on, turning group off sets "all" off but leaves the
	 * employee and transaction switches on.
	 */
	public void syncAllCheck()
	{
		ignoreCheckEvents=false;
		if(empCheck.isChecked() && trnTypeCheck.isChecked() && groupCheck.isChecked())
			allCheck.setChecked(true);
		else
			allCheck.setChecked(false);
		ignoreCheckEvents=true;
	}
	@Override
	public void onResult(String result, String type) throws Exception {
		if("synchronise".equals(type))
		{
			// Part 0 holds employees, part 2 groups, and parts 3 to 6 the transaction combos; part
			// 1 is not read.
			String res[]=result.split("----"); 
			// Every checked category (employee, transaction type, group) is stored.
			// The transaction branch needs at least 7 parts or it throws.
			if(empCheck.isChecked())
				AppUtils2.putDefaultString("EmployeeList", res[0],getActivity());
			if(trnTypeCheck.isChecked())
			{
				AppUtils2.putDefaultString("transProCombo", res[3],getActivity());
				AppUtils2.putDefaultString("transOutCombo", res[4],getActivity());
				AppUtils2.putDefaultString("processinCombo", res[5],getActivity());
				AppUtils2.putDefaultString("processoutCombo", res[6],getActivity());
			}
			if(groupCheck.isChecked())
				AppUtils2.putDefaultString("groups", res[2],getActivity());
			AppUtils2.showAlert(getString(R.string.sync_success),getActivity());
		}
	}
}

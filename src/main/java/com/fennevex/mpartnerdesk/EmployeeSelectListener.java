/*
 * Reacts to an employee choice on the RenewalFragment's employee spinner, reached through the
 * SpinnerListenerInstaller that created it. It stores the chosen code as the "brCode" preference
 * and sends two requests through the fragment's shared httpTask field and callback listener. The
 * first is an "EmployeeComboChanged" request typed "success". The second is a "showMAAcntMenu"
 * group-list request typed "filter". It then clears the renewal list and hides the paging and
 * error views.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class EmployeeSelectListener implements AdapterView.OnItemSelectedListener{
   final SpinnerListenerInstaller owner;
	EmployeeSelectListener(SpinnerListenerInstaller owner){
		this.owner=owner;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		// The code for this spinner position comes from AppUtils2.getBranchKey and is kept on the
		// fragment as well as in preferences.
		owner.owner.selectedCode=AppUtils2.getBranchKey(position);			
		AppUtils2.putDefaultString("brCode", owner.owner.selectedCode, owner.owner.getActivity());
		String sessionId=AppUtils2.getDefaultString("sessionId", owner.owner.getActivity());
		owner.owner.httpTask=new HttpRequestTask();
		owner.owner.httpTask.setUrl(AppUtils2.mobApp4Url);
		owner.owner.httpTask.setContext(owner.owner.getActivity());
		owner.owner.httpTask.setListener(owner.owner.callbackListener);
		owner.owner.httpTask.setType("success");
		ArrayList<NameValuePair>params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
		params.add(new BasicNameValuePair("selEmployee", owner.owner.selectedCode));
		params.add(new BasicNameValuePair("sessionid", sessionId));
		owner.owner.httpTask.setParams(params);
		owner.owner.httpTask.execute("");
		
		// Reassigning httpTask leaves the field pointing at this second task; the first one is
		// already executing.
		owner.owner.httpTask=new HttpRequestTask();
		owner.owner.httpTask.setUrl(AppUtils2.mobApp4Url);
		owner.owner.httpTask.setContext(owner.owner.getActivity());		
		owner.owner.httpTask.setType("filter");
		owner.owner.httpTask.setListener(owner.owner.callbackListener);
		ArrayList<NameValuePair>params1=new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
		params1.add(new BasicNameValuePair("type", "group"));
		// This reads back the "brCode" preference written above rather than using selectedCode
		// directly.
		params1.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", owner.owner.getActivity())));
		params1.add(new BasicNameValuePair("sessionid", sessionId));
		owner.owner.httpTask.setShowProgress(Boolean.valueOf(true));
		owner.owner.httpTask.setParams(params1);
		owner.owner.httpTask.execute("");
		// The old list is cleared right away, before either reply arrives.
		owner.owner.renewalAdapter.clear();
		owner.owner.recyclerView.removeAllViews();
		owner.owner.pagingLayout.setVisibility(View.GONE);
		owner.owner.errorText.setVisibility(View.GONE);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}

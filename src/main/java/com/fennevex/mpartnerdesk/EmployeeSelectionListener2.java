/*
 * Handles a change of the employee spinner in SipFreshReportFragment. It stores the chosen branch
 * key as brCode, sends two requests one after another and clears the report display. Both requests
 * reuse the fragment's httpTask field and report to hostFragment, so their responses reach its
 * onResult tagged "success" and "viewforchnage".
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class EmployeeSelectionListener2 implements AdapterView.OnItemSelectedListener {
   final SpinnerListenerInstaller2 listenerHost;

   EmployeeSelectionListener2(SpinnerListenerInstaller2 spinnerListenerInstaller2) {
       this.listenerHost = spinnerListenerInstaller2;
   }

   @Override
   public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
       // The branch key comes from AppUtils2.getBranchKey for the spinner position.
       this.listenerHost.fragment.pendingCode = AppUtils2.getBranchKey(position);
       // brCode is written before either request is built; the second request reads it back, so
       // both requests carry the same employee code.
       AppUtils2.putDefaultString("brCode", this.listenerHost.fragment.pendingCode, this.listenerHost.fragment.getActivity());
       String sessionid = AppUtils2.getDefaultString("sessionId", this.listenerHost.fragment.getActivity());
       // The first request sends EmployeeComboChanged with the chosen code, and its response is
       // tagged "success".
       this.listenerHost.fragment.httpTask = new HttpRequestTask();
       this.listenerHost.fragment.httpTask.setUrl(AppUtils2.mobApp4Url);
       this.listenerHost.fragment.httpTask.setContext(this.listenerHost.fragment.getActivity());
       this.listenerHost.fragment.httpTask.setListener(this.listenerHost.fragment.hostFragment);
       this.listenerHost.fragment.httpTask.setType("success");
       ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();
       requestParams.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
       requestParams.add(new BasicNameValuePair("selEmployee", this.listenerHost.fragment.pendingCode));
       requestParams.add(new BasicNameValuePair("sessionid", sessionid));
       this.listenerHost.fragment.httpTask.setParams(requestParams);
       this.listenerHost.fragment.httpTask.execute("");
       // A new task replaces the field while the first task is already executing; the second
       // request asks for the group list with an empty group filter and shows progress.
       this.listenerHost.fragment.httpTask = new HttpRequestTask();
       this.listenerHost.fragment.httpTask.setUrl(AppUtils2.mobApp4Url);
       this.listenerHost.fragment.httpTask.setContext(this.listenerHost.fragment.getActivity());
       this.listenerHost.fragment.httpTask.setType("viewforchnage");
       this.listenerHost.fragment.httpTask.setListener(this.listenerHost.fragment.hostFragment);
       ArrayList<NameValuePair> requestParams1 = new ArrayList<NameValuePair>();
       requestParams1.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
       requestParams1.add(new BasicNameValuePair("type", "group"));
       requestParams1.add(new BasicNameValuePair("filterGrp", ""));
       requestParams1.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", this.listenerHost.fragment.getActivity())));
       requestParams1.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", this.listenerHost.fragment.getActivity())));
       this.listenerHost.fragment.httpTask.setShowProgress(true);
       this.listenerHost.fragment.httpTask.setParams(requestParams1);
       this.listenerHost.fragment.httpTask.execute("");
       // Old results are cleared, and the paging bar and error text are hidden, so nothing from
       // the previous employee stays on screen while the new data loads.
       this.listenerHost.fragment.adapter.clear();
       this.listenerHost.fragment.recyclerView.removeAllViews();
       this.listenerHost.fragment.pagingLayout.setVisibility(View.GONE);
       this.listenerHost.fragment.errorText.setVisibility(View.GONE);
   }

   @Override
   public void onNothingSelected(AdapterView<?> adapterView) {
   }
}

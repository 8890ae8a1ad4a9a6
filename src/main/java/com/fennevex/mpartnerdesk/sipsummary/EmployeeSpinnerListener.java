/*
 * Handles a new choice in the fragment's employee spinner by turning the chosen position into a
 * code and sending two requests to the server. It keeps the code on NetSipSummaryFragment and in
 * the brCode preference. Both HttpRequestTask calls report to the fragment's onResult, which tells
 * them apart by their type strings. SpinnerListenerSetter creates this listener and reaches the
 * fragment through its own fragment field.
 */
package com.fennevex.mpartnerdesk.sipsummary;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Listens to employee spinner selection changes.
 * Stores the selected code, sends the EmployeeComboChanged request and then
 * requests the showMAAcntMenu group menu for the selected code.
 */
class EmployeeSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * Gives access to the fragment whose spinner, preferences and listener these requests use.
     */
    final SpinnerListenerSetter parent;

    EmployeeSpinnerListener(SpinnerListenerSetter parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
        // The preference is written before any request is built, because the second request reads
        // brCode back instead of using selectedCode directly.
        parent.fragment.selectedCode = AppUtils2.getBranchKey(position);
        AppUtils2.putDefaultString("brCode", parent.fragment.selectedCode, parent.fragment.getActivity());

        String sessionId = AppUtils2.getDefaultString("sessionId", parent.fragment.getActivity());

        // Notify server of branch change
        HttpRequestTask branchRequest = new HttpRequestTask();
        branchRequest.setUrl(AppUtils2.mobApp4Url);
        branchRequest.setContext(parent.fragment.getActivity());
        branchRequest.setType("EmployeeComboChanged");
        // The listener is the fragment's own BaseAppFragment field, set in onCreateView, so the
        // reply goes to NetSipSummaryFragment.onResult under "EmployeeComboChanged".
        branchRequest.setListener(parent.fragment.fragment);
        ArrayList<NameValuePair> branchParams = new ArrayList<>();
        branchParams.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        branchParams.add(new BasicNameValuePair("selEmployee", parent.fragment.selectedCode));
        branchParams.add(new BasicNameValuePair("sessionid", sessionId));
        branchRequest.setParams(branchParams);
        // Both tasks start one after the other without waiting, so nothing in this method makes
        // the menu request wait for the branch change reply.
        branchRequest.execute(new String[]{""});

        // Fetch the group menu for the now-selected code
        HttpRequestTask amcMenuRequest = new HttpRequestTask();
        amcMenuRequest.setUrl(AppUtils2.mobApp4Url);
        amcMenuRequest.setContext(parent.fragment.getActivity());
        amcMenuRequest.setType("showMAAcntMenu");
        amcMenuRequest.setListener(parent.fragment.fragment);
        ArrayList<NameValuePair> amcParams = new ArrayList<>();
        amcParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        amcParams.add(new BasicNameValuePair("type", "group"));
        amcParams.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", parent.fragment.getActivity())));
        amcParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", parent.fragment.getActivity())));
        // The menu request shows no progress indicator, while the branch request keeps the task's
        // default.
        amcMenuRequest.setShowProgress(Boolean.valueOf(false));
        amcMenuRequest.setParams(amcParams);
        amcMenuRequest.execute(new String[]{""});
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}

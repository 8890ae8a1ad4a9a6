/*
 * Reacts to a new choice in the employee spinner by saving the matching branch key and asking the
 * server for fresh data. The listener reaches the fragment through owner.owner, writing its brCode
 * and serverTask fields. It sends two HttpRequestTask calls that both report to the fragment's
 * hostFragment, which can tell them apart by their type tags "success" and "viewforchange".
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class EmployeeSelectionListener implements AdapterView.OnItemSelectedListener {
    final SpinnerSetupTask2 owner;
    EmployeeSelectionListener(SpinnerSetupTask2 owner) {this.owner = owner;}
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int selectedItemPosition, long id) {
        // AppUtils2.getBranchKey turns the spinner position into a key. The key is also saved
        // under "brCode" so the second request can read it back from preferences.
        owner.owner.brCode = AppUtils2.getBranchKey(selectedItemPosition);
        AppUtils2.putDefaultString("brCode", owner.owner.brCode, owner.owner.getActivity());
        String sessionId = AppUtils2.getDefaultString("sessionId", owner.owner.getActivity());
        owner.owner.serverTask = new HttpRequestTask();
        owner.owner.serverTask.setUrl(AppUtils2.mobApp4Url);
        owner.owner.serverTask.setContext(owner.owner.getActivity());
        owner.owner.serverTask.setListener(owner.owner.hostFragment);
        owner.owner.serverTask.setType("success");
        // The first request tells the server that the selection changed, sending the stored
        // session id.
        ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        requestParams.add(new BasicNameValuePair("selEmployee", owner.owner.brCode));
        requestParams.add(new BasicNameValuePair("sessionid", sessionId));
        owner.owner.serverTask.setParams(requestParams);
        owner.owner.serverTask.execute("");
        // serverTask is replaced here, so after this method the field refers only to the second
        // request.
        owner.owner.serverTask = new HttpRequestTask();
        owner.owner.serverTask.setUrl(AppUtils2.mobApp4Url);
        owner.owner.serverTask.setContext(owner.owner.getActivity());
        owner.owner.serverTask.setType("viewforchange");
        owner.owner.serverTask.setListener(owner.owner.hostFragment);
        requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        requestParams.add(new BasicNameValuePair("type", "group"));
        requestParams.add(new BasicNameValuePair("filterGrp", ""));
        requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", owner.owner.getActivity())));
        requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", owner.owner.getActivity())));
        // The progress indicator is turned off for this follow-up group-list request.
        owner.owner.serverTask.setShowProgress(false);
        owner.owner.serverTask.setParams(requestParams);
        owner.owner.serverTask.execute("");
        // The group search box is emptied because a new group list has just been requested.
        owner.owner.searchGroupView.setText("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/*
 * Reacts to a choice in the employee spinner. It records the chosen branch key on
 * ViewLeadFragment, stores it in defaults as "brCode", and posts an EmployeeComboChanged request
 * with that key and the saved session id. The fragment is the task's listener, so the reply goes
 * to its onResult with type "success".
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class EmployeeSelectedListener implements AdapterView.OnItemSelectedListener {
    final EmployeeSpinnerSetup spinnerSetup;

    EmployeeSelectedListener(EmployeeSpinnerSetup spinnerSetup) {
        this.spinnerSetup = spinnerSetup;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The position is turned into a key before anything else, because both the stored default
        // and the request parameter read userCode.
        this.spinnerSetup.fragment.userCode = AppUtils2.getBranchKey(i);
        ViewLeadFragment viewLeadFragment = this.spinnerSetup.fragment;
        AppUtils2.putDefaultString("brCode", viewLeadFragment.userCode, viewLeadFragment.getActivity());
        String sessId = AppUtils2.getDefaultString("sessionId", this.spinnerSetup.fragment.getActivity());
        HttpRequestTask task = new HttpRequestTask();
        task.setUrl(AppUtils2.mobApp4Url);
        task.setContext(this.spinnerSetup.fragment.getActivity());
        task.setListener(this.spinnerSetup.fragment);
        task.setType("success");
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        nameValuePairs.add(new BasicNameValuePair("selEmployee", this.spinnerSetup.fragment.userCode));
        nameValuePairs.add(new BasicNameValuePair("sessionid", sessId));
        task.setParams(nameValuePairs);
        task.execute("");
    }

    /**
     * When the selection is cleared, the previous userCode stays and nothing is sent.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

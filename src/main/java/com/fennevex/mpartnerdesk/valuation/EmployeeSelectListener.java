/*
 * Reacts to a pick in the employee spinner of ValuationReportFragment by storing the chosen branch
 * key and then firing two requests to the same mobApp4Url endpoint. Both results come back to the
 * fragment, which is set as the listener, and are told apart by their type strings. The first
 * request reports the employee change and the second asks for the group menu. Both carry the
 * session id from stored defaults.
 */
package com.fennevex.mpartnerdesk.valuation;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class EmployeeSelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * Held only to reach the fragment whose fields this listener reads and updates.
     */
    final EmployeeSpinnerSetup setup;

    EmployeeSelectListener(EmployeeSpinnerSetup setup) {
        this.setup = setup;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The key is kept both on the fragment and in stored defaults, so requests built later
        // from defaults see the new branch.
        setup.fragment.brCode = AppUtils2.getBranchKey(position);
        AppUtils2.putDefaultString("brCode", setup.fragment.brCode, setup.fragment.getActivity());

        String sessionId = AppUtils2.getDefaultString("sessionId", setup.fragment.getActivity());

        HttpRequestTask employeeRequest = new HttpRequestTask();
        employeeRequest.setUrl(AppUtils2.mobApp4Url);
        employeeRequest.setContext(setup.fragment.getActivity());
        employeeRequest.setListener(setup.fragment);

        employeeRequest.setType("EmployeeComboChanged");
        ArrayList<NameValuePair> employeeParams = new ArrayList<>();
        employeeParams.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        employeeParams.add(new BasicNameValuePair("selEmployee", setup.fragment.brCode));
        employeeParams.add(new BasicNameValuePair("sessionid", sessionId));
        employeeRequest.setParams(employeeParams);
        employeeRequest.execute("");

        HttpRequestTask groupRequest = new HttpRequestTask();
        groupRequest.setUrl(AppUtils2.mobApp4Url);
        groupRequest.setContext(setup.fragment.getActivity());
        groupRequest.setType("showMAAcntMenu");
        groupRequest.setListener(setup.fragment);

        ArrayList<NameValuePair> groupParams = new ArrayList<>();
        groupParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        groupParams.add(new BasicNameValuePair("type", "group"));

        // Reads the branch back from stored defaults, where it was written a few lines above,
        // rather than from the fragment field.
        groupParams.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", setup.fragment.getActivity())));
        groupParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", setup.fragment.getActivity())));

        // This second request runs without a progress indicator.
        groupRequest.setShowProgress(false);
        groupRequest.setParams(groupParams);
        groupRequest.execute("");

        // Clears the shown group name after each branch change.
        setup.fragment.groupTextView.setText("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

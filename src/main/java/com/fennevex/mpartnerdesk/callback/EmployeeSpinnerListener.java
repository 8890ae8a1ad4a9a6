/*
 * Reacts to a new choice in the employee spinner of a SipReportFragment. It saves the chosen code
 * on the fragment and in the "brCode" preference, then sends two requests to mobApp4Url with the
 * stored session id: "EmployeeComboChanged" and then "showMAAcntMenu" for groups. Both requests
 * report back to the fragment's parentScreen listener. Afterwards the shown group text is cleared.
 */
package com.fennevex.mpartnerdesk.callback;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class EmployeeSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Gives access to the fragment whose spinner, codes and views this listener reads and updates.
     */
    final SpinnerListenerSetter spinnerListenerSetter;

    EmployeeSpinnerListener(SpinnerListenerSetter setter) {
        this.spinnerListenerSetter=setter;
    }

    /**
     * The spinner position is turned into a code by AppUtils2.getBranchKey. That code is written
     * to the fragment and to preferences before any request is built.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SipReportFragment sipReportFragment=this.spinnerListenerSetter.fragment;
        sipReportFragment.employeeCode = AppUtils2.getBranchKey(position);
        // This must run before the second request is built, because that request reads selEmployee
        // back from the "brCode" preference rather than from the field.
        AppUtils2.putDefaultString("brCode", this.spinnerListenerSetter.fragment.employeeCode, this.spinnerListenerSetter.fragment.getActivity());
        String str = AppUtils2.getDefaultString("sessionId", this.spinnerListenerSetter.fragment.getActivity());
        HttpRequestTask httpRequestTask = new HttpRequestTask();
        httpRequestTask.setUrl(AppUtils2.mobApp4Url);
        httpRequestTask.setContext(this.spinnerListenerSetter.fragment.getActivity());
        httpRequestTask.setListener(this.spinnerListenerSetter.fragment.parentScreen);
        httpRequestTask.setType("EmployeeComboChanged");
        ArrayList<NameValuePair> arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        arrayList.add(new BasicNameValuePair("selEmployee", this.spinnerListenerSetter.fragment.employeeCode));
        arrayList.add(new BasicNameValuePair("sessionid", str));
        httpRequestTask.setParams(arrayList);
        // Both tasks share the parentScreen listener and differ only by their type string and
        // cmdAction.
        httpRequestTask.execute(new String[] { "" });
        httpRequestTask = new HttpRequestTask();
        httpRequestTask.setUrl(AppUtils2.mobApp4Url);
        httpRequestTask.setContext(this.spinnerListenerSetter.fragment.getActivity());
        httpRequestTask.setType("showMAAcntMenu");
        httpRequestTask.setListener(this.spinnerListenerSetter.fragment.parentScreen);
        arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        arrayList.add(new BasicNameValuePair("type", "group"));
        arrayList.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", this.spinnerListenerSetter.fragment.getActivity())));
        arrayList.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", this.spinnerListenerSetter.fragment.getActivity())));
        // Progress display is turned off for this second request only; the first keeps
        // HttpRequestTask's own default.
        httpRequestTask.setShowProgress(Boolean.valueOf(false));
        httpRequestTask.setParams(arrayList);
        httpRequestTask.execute(new String[] { "" });
        // Clearing the label keeps a group picked under the previous employee from staying on
        // screen.
        this.spinnerListenerSetter.fragment.selGroupTextView.setText("");

    }

    /**
     * Left empty, so with no selection the employee code and the "brCode" preference keep their
     * last values.
     */
    public void onNothingSelected(AdapterView<?> parent) {

    }

}

/*
 * Handles a pick in the employee spinner. It stores the chosen employee's code on the fragment and
 * in preferences, then sends two requests to the same service URL, both answered through the
 * fragment's callbackHost. The first announces the employee change and the second fetches the
 * group menu for that employee. The group name shown on screen is cleared afterwards.
 */
package com.fennevex.mpartnerdesk.stpreport.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class EmployeeSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Used only to reach its fragment; every step below reads the fragment through it.
     */
    final SpinnerListenerSetter setter;

    EmployeeSpinnerListener(SpinnerListenerSetter setter) {
        this.setter = setter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SwpValuationFragment fragment = this.setter.fragment;
        // The code is looked up by the spinner position alone; the item view and id are not used.
        fragment.userCode = AppUtils2.getEmployeeCode(position);
        AppUtils2.savePreference("brCode", fragment.userCode, setter.fragment.getActivity());
        String sessionId = AppUtils2.getPreference("sessionId", setter.fragment.getActivity());
        HttpRequestTask task1 = new HttpRequestTask();
        task1.setUrl(AppUtils2.serviceUrl);
        task1.setContext(setter.fragment.getActivity());
        task1.setListener(setter.fragment.callbackHost);
        task1.setType("EmployeeComboChanged");
        ArrayList<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        params1.add(new BasicNameValuePair("selEmployee", setter.fragment.userCode));
        params1.add(new BasicNameValuePair("sessionid", sessionId));
        task1.setParams(params1);
        task1.execute("");
        HttpRequestTask task2 = new HttpRequestTask();
        task2.setUrl(AppUtils2.serviceUrl);
        task2.setContext(setter.fragment.getActivity());
        task2.setType("showMAAcntMenu");
        task2.setListener(setter.fragment.callbackHost);
        ArrayList<NameValuePair> params3 = new ArrayList<>();
        params3.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        params3.add(new BasicNameValuePair("type", "group"));
        // selEmployee is read back from the "brCode" preference saved above rather than from
        // userCode, so that save has to come first.
        params3.add(new BasicNameValuePair("selEmployee", AppUtils2.getPreference("brCode", setter.fragment.getActivity())));
        params3.add(new BasicNameValuePair("sessionid", AppUtils2.getPreference("sessionId", setter.fragment.getActivity())));
        // Only this second request turns the progress indicator off; the first keeps whatever
        // HttpRequestTask uses by default.
        task2.setShowProgress(Boolean.valueOf(false));
        task2.setParams(params3);
        task2.execute("");
        setter.fragment.groupTextView.setText("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

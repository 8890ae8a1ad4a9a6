/*
 * Reacts to a pick in the employee spinner by storing the chosen code on the fragment and under
 * "brCode", then starting two HttpRequestTask calls whose replies come back to the fragment's
 * onResult. The first call is tagged "EmployeeComboChanged" and the second, "showMAAcntMenu",
 * reloads the group list for that employee. The listener reaches the fragment through the
 * SpinnerListenerSetter that created it. It also blanks the shown group name, since the previous
 * group belonged to another employee.
 */
package com.fennevex.mpartnerdesk.stpreport.view;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class EmployeeSelectListener implements AdapterView.OnItemSelectedListener {

    /**
     * Held only for its fragment reference; every call here goes through setter.fragment.
     */
    final SpinnerListenerSetter setter;

    EmployeeSelectListener(SpinnerListenerSetter setter) {
        this.setter = setter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position, not the row id, is turned into a code by AppUtils2.getBranchKey.
        setter.fragment.employeeCode = AppUtils2.getBranchKey(position);
        // Saved before the group request below, which reads "brCode" back instead of using
        // employeeCode directly.
        AppUtils2.putDefaultString("brCode", setter.fragment.employeeCode, setter.fragment.getActivity());
        String sessionId = AppUtils2.getDefaultString("sessionId", setter.fragment.getActivity());

        HttpRequestTask requestTask = new HttpRequestTask();
        requestTask.setUrl(AppUtils2.mobApp4Url);
        requestTask.setContext(setter.fragment.getActivity());
        requestTask.setListener(setter.fragment);
        // This tag sends the reply to the EmployeeComboChanged case in onResult, which clears the
        // shown report.
        requestTask.setType("EmployeeComboChanged");
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        nameValuePairs.add(new BasicNameValuePair("selEmployee", setter.fragment.employeeCode));
        nameValuePairs.add(new BasicNameValuePair("sessionid", sessionId));
        requestTask.setParams(nameValuePairs);
        requestTask.execute(new String[]{""});

        // Reload the group list for the newly selected employee
        HttpRequestTask groupTask = new HttpRequestTask();
        groupTask.setUrl(AppUtils2.mobApp4Url);
        groupTask.setContext(setter.fragment.getActivity());
        groupTask.setType("showMAAcntMenu");
        groupTask.setListener(setter.fragment);
        nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        nameValuePairs.add(new BasicNameValuePair("type", "group"));
        nameValuePairs.add(new BasicNameValuePair("selEmployee",
                AppUtils2.getDefaultString("brCode", setter.fragment.getActivity())));
        nameValuePairs.add(new BasicNameValuePair("sessionid",
                AppUtils2.getDefaultString("sessionId", setter.fragment.getActivity())));
        // Unlike the first task, this one asks for no progress display.
        groupTask.setShowProgress(Boolean.valueOf(false));
        groupTask.setParams(nameValuePairs);
        groupTask.execute(new String[]{""});

        // Only the label is blanked here; the stored group search keys are reset when the
        // showMAAcntMenu reply reaches onResult.
        setter.fragment.groupNameText.setText("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

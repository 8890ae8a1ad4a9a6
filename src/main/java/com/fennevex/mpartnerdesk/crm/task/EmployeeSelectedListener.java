/*
 * Reacts to a choice in the list screen's employee spinner. It turns the position into a branch
 * key, stores it as the delegate code and in default preferences under "brCode", and sends an
 * EmployeeComboChanged request whose response goes to the list fragment. It then hides the
 * selector and reloads the task list for that code as type "PE".
 */
package com.fennevex.mpartnerdesk.crm.task;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class EmployeeSelectedListener implements AdapterView.OnItemSelectedListener {
    final SpinnerListenerSetter setupTask;


    EmployeeSelectedListener(SpinnerListenerSetter setupTask) {
        this.setupTask = setupTask;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // This must run first, since the request parameters and the reload below both read
        // delegateCode.
        setupTask.listFragment.delegateCode = AppUtils2.getBranchKey(position);

        AppUtils2.putDefaultString("brCode", setupTask.listFragment.delegateCode, setupTask.listFragment.getActivity());

        String sessionId = AppUtils2.getDefaultString("sessionId", setupTask.listFragment.getActivity());
        // A new request object is made on every selection, replacing the one held in detailCall.
        this.setupTask.listFragment.detailCall = new HttpRequestTask();
        setupTask.listFragment.detailCall.setUrl(AppUtils2.mobApp4Url);
        setupTask.listFragment.detailCall.setContext(setupTask.listFragment.getActivity());
        setupTask.listFragment.detailCall.setListener(this.setupTask.listFragment);
        setupTask.listFragment.detailCall.setType("success");
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        params.add(new BasicNameValuePair("selEmployee", setupTask.listFragment.delegateCode));
        params.add(new BasicNameValuePair("sessionid", sessionId));
        setupTask.listFragment.detailCall.setParams(params);
        setupTask.listFragment.detailCall.execute(new String[] {""});

        // Hiding the selector and the reload follow the request straight away, without waiting for
        // its response.
        this.setupTask.listFragment.employeeSelectLayout.setVisibility(View.GONE);
        setupTask.listFragment.delegateType="PE";
        setupTask.listFragment.requestTaskDetail(setupTask.listFragment.delegateCode, setupTask.listFragment.delegateType,null,null,"D");
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

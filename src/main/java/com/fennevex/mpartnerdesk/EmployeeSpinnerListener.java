/*
 * Handles an employee selection for the report fragment, which it reaches through
 * SpinnerAttachRunnable's owner. The key found by spinner position is saved as pendingCode and in
 * default preferences under brCode. Two requests then go to the same endpoint:
 * EmployeeComboChanged with the key, and a showMAAcntMenu group listing that reads the key and
 * session id back from preferences. Both report to parentFragment and are told apart by type,
 * after which the list, paging and error views are cleared.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class EmployeeSpinnerListener implements AdapterView.OnItemSelectedListener {

    final SpinnerAttachRunnable owner;

    EmployeeSpinnerListener(SpinnerAttachRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // owner.owner is the FundzTraxReportFragment held by the runnable that attached this
        // listener.
        owner.owner.pendingCode = AppUtils2
                .getBranchKey(position);
        AppUtils2.putDefaultString("brCode",
                owner.owner.pendingCode, owner.owner.getAppContext());
        String sessionid = AppUtils2.getDefaultString("sessionId",
                owner.owner.getAppContext());

        // httpTask is reassigned for each request, so afterwards the fragment's field holds only
        // the second task.
        owner.owner.httpTask = new HttpRequestTask();
        owner.owner.httpTask.setUrl(AppUtils2.mobApp4Url);
        owner.owner.httpTask.setContext(owner.owner
                .getAppContext());
        owner.owner.httpTask.setListener(owner.owner.parentFragment);
        // The type here is "success", while the branch listener's matching request uses
        // "success1", so the two replies can be told apart by where they came from.
        owner.owner.httpTask.setType("success");
        ArrayList<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("cmdAction",
                "EmployeeComboChanged"));
        params1.add(new BasicNameValuePair("selEmployee",
                owner.owner.pendingCode));
        params1.add(new BasicNameValuePair("sessionid",
                sessionid));
        owner.owner.httpTask.setParams(params1);
        owner.owner.httpTask.execute("");

        owner.owner.httpTask = new HttpRequestTask();
        owner.owner.httpTask.setUrl(AppUtils2.mobApp4Url);
        owner.owner.httpTask.setContext(owner.owner
                .getAppContext());
        owner.owner.httpTask.setType("viewforchange");
        owner.owner.httpTask.setListener(owner.owner.parentFragment);
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction",
                "showMAAcntMenu"));
        params.add(new BasicNameValuePair("type", "group"));
        params.add(new BasicNameValuePair("filterGrp",
                ""));
        params.add(new BasicNameValuePair("selEmployee",
                AppUtils2.getDefaultString("brCode",
                        owner.owner.getAppContext())));
        params.add(new BasicNameValuePair("sessionid",
                AppUtils2.getDefaultString("sessionId",
                        owner.owner.getAppContext())));
        // This group request shows a progress indicator, which the branch listener's group request
        // does not.
        owner.owner.httpTask.setShowProgress(true);
        owner.owner.httpTask.setParams(params);
        owner.owner.httpTask.execute("");

        // Clearing the adapter and the views removes results shown for the previous employee.
        owner.owner.listAdapter.clear();
        owner.owner.recyclerView.removeAllViews();
        owner.owner.pagingLayout.setVisibility(View.GONE);
        owner.owner.errorView.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/*
 * Handles a branch selection in a SpinnerSetupTask's spinner by storing the chosen key and sending
 * two requests to the same endpoint. The key is saved on the activity and in default preferences
 * under brCode. An EmployeeComboChanged request then reports the key, followed by a showMAAcntMenu
 * group request that reads the key and session id back from preferences. Both requests report to
 * the activity's fragment and are told apart by their type. Finally the group search text, the
 * result list, and the paging and error views are reset.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class BranchSpinnerListener implements AdapterView.OnItemSelectedListener {

    final SpinnerSetupTask owner;

    BranchSpinnerListener(SpinnerSetupTask task) {
        owner = task;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // The branch key is looked up by spinner position, not by the id argument.
        owner.activity.employeeCode = AppUtils2
                .getBranchKey(position);
        AppUtils2.putDefaultString("brCode",
                owner.activity.employeeCode, owner.activity.getAppContext());
        String sessionid = AppUtils2.getDefaultString("sessionId",
                owner.activity.getAppContext());

        // httpTask is reassigned for each request, so after this method the activity's field
        // refers only to the second task.
        owner.activity.httpTask = new HttpRequestTask();
        owner.activity.httpTask.setUrl(AppUtils2.mobApp4Url);
        owner.activity.httpTask.setContext(owner.activity
                .getAppContext());
        owner.activity.httpTask.setListener(owner.activity.fragment);
        // The type tag lets the shared fragment listener tell this reply apart from the group
        // listing reply.
        owner.activity.httpTask.setType("success1");
        ArrayList<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("cmdAction",
                "EmployeeComboChanged"));
        params1.add(new BasicNameValuePair("selEmployee",
                owner.activity.employeeCode));
        params1.add(new BasicNameValuePair("sessionid",
                sessionid));
        owner.activity.httpTask.setParams(params1);
        // The two requests start one after the other, and nothing here waits for the first to
        // finish before sending the second.
        owner.activity.httpTask.execute("");

        owner.activity.httpTask = new HttpRequestTask();
        owner.activity.httpTask.setUrl(AppUtils2.mobApp4Url);
        owner.activity.httpTask.setContext(owner.activity
                .getAppContext());
        owner.activity.httpTask.setType("viewforchange");
        owner.activity.httpTask.setListener(owner.activity.fragment);
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction",
                "showMAAcntMenu"));
        params.add(new BasicNameValuePair("type", "group"));
        params.add(new BasicNameValuePair("filterGrp",
                ""));
        params.add(new BasicNameValuePair("selEmployee",
                AppUtils2.getDefaultString("brCode",
                        owner.activity.getAppContext())));
        params.add(new BasicNameValuePair("sessionid",
                AppUtils2.getDefaultString("sessionId",
                        owner.activity.getAppContext())));
        // This second request is sent without a progress indicator.
        owner.activity.httpTask.setShowProgress(false);
        owner.activity.httpTask.setParams(params);
        owner.activity.httpTask.execute("");

        // Clearing the search text and results removes data shown for the previously selected
        // branch.
        owner.activity.groupSearchView.setText("");
        owner.activity.resultAdapter.clear();
        owner.activity.recyclerView.removeAllViews();
        owner.activity.pagingLayout.setVisibility(View.GONE);
        owner.activity.errorView.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

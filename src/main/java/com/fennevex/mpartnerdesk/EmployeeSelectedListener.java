/*
 * Reacts to a choice in StopCloseRegFailFragment's employee spinner. The branch key for the chosen
 * position becomes the fragment's userCode and the saved "brCode" preference. Two requests then go
 * to AppUtils2.mobApp4Url; both reply to the fragment's listener, which tells them apart by type.
 * Finally the list, the paging bar and the error text are cleared, ready for new results.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class EmployeeSelectedListener implements AdapterView.OnItemSelectedListener{
    /**
     * Reached as owner.owner: the StopCloseRegFailFragment of the LoadEmployeesTask, which holds
     * every view and field changed here.
     */
    final LoadEmployeesTask owner;

    EmployeeSelectedListener(final LoadEmployeesTask task){
        owner=task;
    }

    @Override
    public void onItemSelected(AdapterView<?> argParent,
                               View argView, int argPosition, long arg3)
    {
        owner.owner.userCode = AppUtils2.getBranchKey(argPosition);
        // Saved before the requests because the second request reads brCode back from preferences
        // rather than from userCode.
        AppUtils2.putDefaultString("brCode", owner.owner.userCode, owner.owner.getHostActivity());
        final String sessionid = AppUtils2.getDefaultString("sessionId", owner.owner.getHostActivity());
        // Type "success" tags the employee-change request. httpTask is reassigned below, so
        // afterwards it refers only to the second, "filter" request.
        owner.owner.httpTask = new HttpRequestTask();
        owner.owner.httpTask.setUrl(AppUtils2.mobApp4Url);
        owner.owner.httpTask.setContext(owner.owner.getHostActivity());
        owner.owner.httpTask.setListener(owner.owner.fragment);
        owner.owner.httpTask.setType("success");
        final ArrayList<NameValuePair> params1= new ArrayList<>();
        params1.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        params1.add(new BasicNameValuePair("selEmployee", owner.owner.userCode));
        params1.add(new BasicNameValuePair("sessionid",sessionid));
        owner.owner.httpTask.setParams(params1);
        owner.owner.httpTask.execute("");
        owner.owner.httpTask = new HttpRequestTask();
        owner.owner.httpTask.setUrl(AppUtils2.mobApp4Url);
        owner.owner.httpTask.setContext(owner.owner.getHostActivity());
        owner.owner.httpTask.setType("filter");
        owner.owner.httpTask.setListener(owner.owner.fragment);
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction","showMAAcntMenu"));
        params.add(new BasicNameValuePair("type","group"));
        params.add(new BasicNameValuePair("filterGrp",""));
        params.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", owner.owner.getHostActivity())));
        params.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", owner.owner.getHostActivity())));
        owner.owner.httpTask.setShowProgress(true);
        owner.owner.httpTask.setParams(params);
        owner.owner.httpTask.execute("");
        owner.owner.adapter.clear();
        owner.owner.recyclerView.removeAllViews();
        owner.owner.pagingLayout.setVisibility(View.GONE);
        owner.owner.errorText.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {

    }
}

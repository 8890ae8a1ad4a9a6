package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

/**
 * Sends two requests per selection to the same listener, told apart by type "success" and
 * "filter". One reports the employee change and one reloads the group menu.
 */
class BranchSelectListener2 implements AdapterView.OnItemSelectedListener {
    final BranchSpinnerBinder owner;

    BranchSelectListener2(BranchSpinnerBinder branchSpinnerBinder) {
        owner = branchSpinnerBinder;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The second request reads this key back from "brCode", so it must be saved before that
        // request is built.
        owner.owner.employeeKey = AppUtils2.getBranchKey(position);
        AppUtils2.putDefaultString("brCode", owner.owner.employeeKey, owner.owner.getActivity());
        String sessionId = AppUtils2.getDefaultString("sessionId", owner.owner.getActivity());
        owner.owner.requestTask = new HttpRequestTask();
        owner.owner.requestTask.setUrl(AppUtils2.mobApp4Url);
        owner.owner.requestTask.setContext(owner.owner.getActivity());
        owner.owner.requestTask.setListener(owner.owner.owner);
        owner.owner.requestTask.setType("success");
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        params.add(new BasicNameValuePair("selEmployee", owner.owner.employeeKey));
        params.add(new BasicNameValuePair("sessionid", sessionId));
        owner.owner.requestTask.setParams(params);
        owner.owner.requestTask.execute(new String[]{""});
        // The field now holds only the second task.
        owner.owner.requestTask = new HttpRequestTask();
        owner.owner.requestTask.setUrl(AppUtils2.mobApp4Url);
        owner.owner.requestTask.setContext(owner.owner.getActivity());
        owner.owner.requestTask.setType("filter");
        owner.owner.requestTask.setListener(owner.owner.owner);
        ArrayList<NameValuePair> filterParams = new ArrayList<>();
        filterParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        filterParams.add(new BasicNameValuePair("type", "group"));
        // An empty filterGrp sends no group filter.
        filterParams.add(new BasicNameValuePair("filterGrp", ""));
        filterParams.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", owner.owner.getActivity())));
        filterParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", owner.owner.getActivity())));
        owner.owner.requestTask.setShowProgress(true);
        owner.owner.requestTask.setParams(filterParams);
        owner.owner.requestTask.execute(new String[]{""});
        // These run right after execute, before any reply. Old rows are cleared and the paging bar
        // and error text are hidden (8 is View.GONE).
        owner.owner.adapter.clear();
        owner.owner.recyclerView.removeAllViews();
        owner.owner.pagingLayout.setVisibility(8);
        owner.owner.errorText.setVisibility(8);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

/*
 * When the branch spinner's selection changes, stores the chosen branch key on the fragment and
 * under "brCode" in default preferences. It then starts two HTTP requests to the same mobile
 * endpoint. The first reports the combo change with type "success". The second fetches the group
 * menu with type "filter" and shows a progress indicator. Both tasks report to the fragment's
 * owner listener. The fragment's list, paging bar and error text are cleared after both requests
 * start.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class BranchSelectListener2 implements AdapterView.OnItemSelectedListener {
    final BranchSpinnerBinder owner;

    BranchSelectListener2(BranchSpinnerBinder branchSpinnerBinder) {
        owner = branchSpinnerBinder;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The spinner position is turned into a key by AppUtils2.getBranchKey. The key is also
        // saved under "brCode" so that the second request can read it back further down.
        owner.owner.branchKey = AppUtils2.getBranchKey(position);
        AppUtils2.putDefaultString("brCode", owner.owner.branchKey, owner.owner.getActivity());
        String sessionId = AppUtils2.getDefaultString("sessionId", owner.owner.getActivity());
        owner.owner.mantask = new HttpRequestTask();
        owner.owner.mantask.setUrl(AppUtils2.mobApp4Url);
        owner.owner.mantask.setContext(owner.owner.getActivity());
        owner.owner.mantask.setListener(owner.owner.owner);
        owner.owner.mantask.setType("success");
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        params.add(new BasicNameValuePair("selEmployee", owner.owner.branchKey));
        params.add(new BasicNameValuePair("sessionid", sessionId));
        owner.owner.mantask.setParams(params);
        owner.owner.mantask.execute(new String[]{""});
        // Reassigning mantask means that, once this method returns, the field refers only to the
        // "filter" task and no longer to the "success" task.
        owner.owner.mantask = new HttpRequestTask();
        owner.owner.mantask.setUrl(AppUtils2.mobApp4Url);
        owner.owner.mantask.setContext(owner.owner.getActivity());
        owner.owner.mantask.setType("filter");
        owner.owner.mantask.setListener(owner.owner.owner);
        ArrayList<NameValuePair> filterParams = new ArrayList<>();
        filterParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        filterParams.add(new BasicNameValuePair("type", "group"));
        filterParams.add(new BasicNameValuePair("filterGrp", ""));
        // Here selEmployee is read back from the "brCode" preference written above, not taken from
        // branchKey directly.
        filterParams.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", owner.owner.getActivity())));
        filterParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", owner.owner.getActivity())));
        owner.owner.mantask.setShowProgress(true);
        owner.owner.mantask.setParams(filterParams);
        owner.owner.mantask.execute(new String[]{""});
        // The adapter, the recycled views, the paging bar and the error text are reset only after
        // both execute calls have been made.
        owner.owner.adapter.clear();
        owner.owner.recycled.removeAllViews();
        owner.owner.pagingLinLayout.setVisibility(View.GONE);
        owner.owner.txterror.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

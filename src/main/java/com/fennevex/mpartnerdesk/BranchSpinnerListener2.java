/*
 * Reacts to a spinner pick on the account insight screen. It stores the chosen branch key and
 * saves it as brCode, then sends two requests to the same endpoint with the saved session id:
 * first the employee change, then the group account menu. Their results come back to the host
 * fragment tagged "success" and "viewforchange". It then clears the group search text, the report
 * list and the error message, so nothing from the previous selection stays on screen.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class BranchSpinnerListener2 implements AdapterView.OnItemSelectedListener {
    final BranchSpinnerAttacher host;
    BranchSpinnerListener2(BranchSpinnerAttacher attacher) {
        this.host = attacher;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // host.host is the fragment reached through the attacher; AppUtils2 maps the spinner
        // position to a branch key.
        host.host.selectedEmployee = AppUtils2.getBranchKey(pos);
        AppUtils2.putDefaultString("brCode", host.host.selectedEmployee, host.host.getActivity());
        String sid = AppUtils2.getDefaultString("sessionId", host.host.getActivity());
        host.host.request = new HttpRequestTask();
        host.host.request.setUrl(AppUtils2.mobApp4Url);
        host.host.request.setContext(host.host.getActivity());
        host.host.request.setType("success");
        host.host.request.setListener(host.host.hostFragment);
        ArrayList<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        paramList.add(new BasicNameValuePair("selEmployee", host.host.selectedEmployee));
        paramList.add(new BasicNameValuePair("sessionid", sid));
        host.host.request.setParams(paramList);
        host.host.request.execute("");
        // A second task object is built instead of reusing the first, which has already been
        // executed.
        host.host.request = new HttpRequestTask();
        host.host.request.setUrl(AppUtils2.mobApp4Url);
        host.host.request.setContext(host.host.getActivity());
        host.host.request.setType("viewforchange");
        host.host.request.setListener(host.host.hostFragment);
        ArrayList<NameValuePair> menuParams = new ArrayList<>();
        menuParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        menuParams.add(new BasicNameValuePair("type", "group"));
        // selEmployee is read back from the brCode default written above, so it equals
        // selectedEmployee.
        menuParams.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", host.host.getActivity())));
        menuParams.add(new BasicNameValuePair("sessionid", sid));
        // Only the menu request turns the progress indicator off; the first request makes no
        // setShowProgress call.
        host.host.request.setShowProgress(false);
        host.host.request.setParams(menuParams);
        host.host.request.execute("");
        host.host.groupSearchText.setText("");
        host.host.reportAdapter.clear();
        // Clearing the adapter and removing the recycler's child views empties the list at once.
        host.host.reportRecycler.removeAllViews();
        host.host.errorText.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

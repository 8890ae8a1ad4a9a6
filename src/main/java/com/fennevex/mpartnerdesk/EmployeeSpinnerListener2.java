/*
 * Handles a spinner pick on the group email statement screen. It saves the chosen branch key as
 * brCode and sends the employee change request with the stored session id. It then has the
 * fragment request the group menu and clears the shown group name. The response comes back to the
 * fragment's callback tagged "success".
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class EmployeeSpinnerListener2 implements AdapterView.OnItemSelectedListener {
    final AttachEmployeeListener host;

    EmployeeSpinnerListener2(AttachEmployeeListener attacher) {
        this.host = attacher;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // placeholderText takes the branch key for position pos, and the brCode default mirrors it
        // so later reads get the same key.
        host.host.placeholderText = AppUtils2.getBranchKey(pos);
        AppUtils2.putDefaultString("brCode", host.host.placeholderText, host.host.getActivity());
        String sessionId = AppUtils2.getDefaultString("sessionId", host.host.getActivity());
        host.host.httpTask = new HttpRequestTask();
        host.host.httpTask.setUrl(AppUtils2.mobApp4Url);
        host.host.httpTask.setContext(host.host.getActivity());
        host.host.httpTask.setListener(host.host.callbackFragment);
        host.host.httpTask.setType("success");
        ArrayList<NameValuePair> dataParam = new ArrayList<>();
        dataParam.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        dataParam.add(new BasicNameValuePair("selEmployee", host.host.placeholderText));
        dataParam.add(new BasicNameValuePair("sessionid", sessionId));
        host.host.httpTask.setParams(dataParam);
        host.host.httpTask.execute("");
        // The group menu request is started right after this request's execute call returns.
        host.host.requestGroupMenu();
        // Clearing the group name drops the group chosen under the previous branch.
        host.host.groupNameTextView.setText("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/*
 * When the employee spinner's selection changes, stores the selected key in emptyValue and under
 * "brCode" in default preferences. It then sends an "EmployeeComboChanged" request of type
 * "success" whose result goes to the fragment. After starting the request it reloads the group
 * menu through loadGroupMenu and empties the group search field.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class EmployeeSelectListener2 implements AdapterView.OnItemSelectedListener {
    final EmployeeSpinnerBinder owner;

    EmployeeSelectListener2(EmployeeSpinnerBinder employeeSpinnerBinder) {
        owner = employeeSpinnerBinder;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The same position-to-key mapping as the branch listener is used, via
        // AppUtils2.getBranchKey.
        owner.owner.emptyValue = AppUtils2.getBranchKey(position);
        AppUtils2.putDefaultString("brCode", owner.owner.emptyValue, owner.owner.getActivity());
        String sessionId = AppUtils2.getDefaultString("sessionId", owner.owner.getActivity());
        // Each selection replaces serverTask with a new task, so the field holds only the most
        // recent request.
        owner.owner.serverTask = new HttpRequestTask();
        owner.owner.serverTask.setUrl(AppUtils2.mobApp4Url);
        owner.owner.serverTask.setContext(owner.owner.getActivity());
        owner.owner.serverTask.setListener(owner.owner.ownerFragment);
        owner.owner.serverTask.setType("success");
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        params.add(new BasicNameValuePair("selEmployee", owner.owner.emptyValue));
        params.add(new BasicNameValuePair("sessionid", sessionId));
        owner.owner.serverTask.setParams(params);
        owner.owner.serverTask.execute(new String[]{""});
        // The group menu reload and the search-text reset come after the combo-change request has
        // been started.
        owner.owner.loadGroupMenu();
        owner.owner.groupSearchText.setText("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

/*
 * Saves each employee picked in the spinner and sends an "EmployeeComboChanged" request whose
 * response goes back to the fragment. The first selection event after firstLoad is set only clears
 * the flag. Later events first update the shared AppUtils2 state and the "meCode" preference, then
 * post the request with the new code and the stored session id.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class EmployeeSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CrmHomeFragment fragment;

    EmployeeSpinnerListener(CrmHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The first callback sends nothing. firstLoad is cleared below in both branches, so every
        // later selection sends a request.
        if (!fragment.firstLoad) {
            fragment.pendingMeCode = AppUtils2
                    .getBranchKey(position);
            // pendingIndex must be set before the next line, because getExtraValue is given
            // AppUtils2.pendingIndex and not the local position.
            AppUtils2.pendingIndex = position;

            fragment.department = AppUtils2.getExtraValue(AppUtils2.pendingIndex);

            // The preference is written before the request starts, so it holds the new code even
            // if the request fails.
            AppUtils2.putDefaultString("meCode", fragment.pendingMeCode,
                    fragment.getActivity());
            String sessionId = AppUtils2.getDefaultString(
                    "sessionId", fragment.getActivity());

            HttpRequestTask httpRequest = new HttpRequestTask();
            httpRequest.setUrl(AppUtils2.mobApp4Url);
            httpRequest.setContext(fragment.getActivity());
            // The fragment receives the response, and the "success" type tags which result it is.
            httpRequest.setListener(fragment);
            httpRequest.setShowProgress(true);
            httpRequest.setType("success");

            ArrayList<NameValuePair> namevalue = new ArrayList<>();
            namevalue.add(new BasicNameValuePair(
                    "cmdAction", "EmployeeComboChanged"));
            namevalue.add(new BasicNameValuePair(
                    "selEmployee", fragment.pendingMeCode));
            namevalue.add(new BasicNameValuePair(
                    "sessionid", sessionId));
            httpRequest.setParams(namevalue);
            httpRequest.execute("");

        }

        // This runs on every call, including the skipped first one.
        fragment.firstLoad = false;

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

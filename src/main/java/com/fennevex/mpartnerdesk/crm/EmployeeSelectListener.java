/*
 * Reacts to a pick in the view-meeting spinner. It stores the chosen employee code and a user type
 * on the owning fragment and saves the code as the default brCode. It then posts an
 * EmployeeComboChanged request whose reply goes to the fragment, and asks the fragment for today's
 * meetings. The fragment fields are written first because both the request and the fetch read
 * them.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;
import android.widget.AdapterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class EmployeeSelectListener implements AdapterView.OnItemSelectedListener {

    final SpinnerListenerSetup setup;

    EmployeeSelectListener(SpinnerListenerSetup spinnerlistenersetup) {
        setup = spinnerlistenersetup;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int viewIndex, long itemIndex) {
        // The spinner position, not the item text, picks the code through AppUtils2.getBranchKey.
        String brCode = AppUtils2.getBranchKey(viewIndex);
        setup.owner.userCode = brCode;
        String loginfor = AppUtils2.getDefaultString("loginfor", setup.owner.getActivity());
        // A stored login type of P gives user type PA; any other stored value, including an empty
        // one, gives PE.
        if (loginfor.equals("P")) {
            setup.owner.userType = "PA";
        } else {
            setup.owner.userType = "PE";
        }
        AppUtils2.putDefaultString("brCode", setup.owner.userCode, setup.owner.getActivity());
        String sessionId = AppUtils2.getDefaultString("sessionId", setup.owner.getActivity());
        // Each selection builds a fresh task and replaces the one held in tempHttpTask on the
        // fragment.
        setup.owner.tempHttpTask = new HttpRequestTask();
        setup.owner.tempHttpTask.setUrl(AppUtils2.mobApp4Url);
        setup.owner.tempHttpTask.setContext(setup.owner.getActivity());
        setup.owner.tempHttpTask.setListener(setup.owner);
        setup.owner.tempHttpTask.setType("success");
        ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
        data.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        data.add(new BasicNameValuePair("selEmployee", setup.owner.userCode));
        data.add(new BasicNameValuePair("sessionid", sessionId));
        setup.owner.tempHttpTask.setParams(data);
        // URL, context, listener, type and params must all be set before execute, which gets a
        // single empty string.
        setup.owner.tempHttpTask.execute(new String[]{""});
        // The pattern gives a two-digit day and month and a four-digit year, separated by slashes.
        SimpleDateFormat dt1 = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = dt1.format(new Date());
        // Meetings are requested for the chosen code and type, with an empty third argument, today
        // as the fourth and mode D.
        setup.owner.fetchMeetings(setup.owner.userCode, setup.owner.userType, "", currentDate, "D");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }

}

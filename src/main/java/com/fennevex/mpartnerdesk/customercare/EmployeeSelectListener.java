/*
 * Handles a branch spinner selection. It maps the position to a branch key through
 * AppUtils2.getBranchKey and stores that key both on the fragment and as the "brCode" default. It
 * then starts two HTTP requests to mobApp4Url, and both report to fragment.owner. The first, typed
 * "success", sends the combo-change command. The second, typed "viewforchange" and run without a
 * progress indicator, asks for the group menu for the chosen branch. Last, it clears the group
 * search text.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class EmployeeSelectListener implements AdapterView.OnItemSelectedListener {
    EmployeeSelectListener(final DelayedSpinnerSetup outer) {
        this.owner = outer;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.fragment.brCode=AppUtils2.getBranchKey(position);
        // This must be saved before params2 is built, because the second request reads brCode back
        // from the defaults rather than from the field.
        AppUtils2.putDefaultString("brCode",owner.fragment.brCode,owner.fragment.getActivity());

        String sesionId=AppUtils2.getDefaultString("sessionId",owner.fragment.getActivity());
        owner.fragment.httpTask=new HttpRequestTask();
        owner.fragment.httpTask.setUrl(AppUtils2.mobApp4Url);
        owner.fragment.httpTask.setContext(owner.fragment.getActivity());
        owner.fragment.httpTask.setListener(owner.fragment.owner);
        owner.fragment.httpTask.setType("success");


        ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();

        params1.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        params1.add(new BasicNameValuePair("selEmployee",owner.fragment. brCode));
        params1.add(new BasicNameValuePair("sessionid",sesionId ));

        owner.fragment.httpTask.setParams(params1);
        owner.fragment.httpTask.execute("");



        // Reassigning httpTask leaves the fragment holding only the second task; the first has
        // already been started by execute.
        owner.fragment.httpTask=new HttpRequestTask();
        owner.fragment.httpTask.setUrl(AppUtils2.mobApp4Url);
        owner.fragment.httpTask.setContext(owner.fragment.getActivity());
        owner.fragment.httpTask.setType("viewforchange");
        owner.fragment.httpTask.setListener(owner.fragment.owner);

        ArrayList<NameValuePair> params2 = new ArrayList<NameValuePair>();
        params2.add(new BasicNameValuePair("cmdAction","showMAAcntMenu"));
        params2.add(new BasicNameValuePair("type","group"));
        params2.add(new BasicNameValuePair("filterGrp", ""));
        params2.add(new BasicNameValuePair("selEmployee",  AppUtils2.getDefaultString("brCode",owner.fragment.getActivity())));
        params2.add(new BasicNameValuePair("sessionid",  AppUtils2.getDefaultString("sessionId",owner.fragment.getActivity())));


        owner.fragment.httpTask.setShowProgress(false);
        owner.fragment.httpTask.setParams(params2);
        owner.fragment.httpTask.execute("");

        owner.fragment.searchGroupView.setText("");




    }

    /**
     * When nothing is selected, brCode and both requests are left as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    final DelayedSpinnerSetup owner;
}

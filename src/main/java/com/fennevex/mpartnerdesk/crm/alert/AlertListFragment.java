/*
 * Fetches the CRM alert notifications from the dashboard URL and shows them in a RecyclerView, or
 * shows a "no records" text when the server returns an empty array. The layout is inflated and the
 * first fetch is started only on the first onCreateView; later calls reuse the same root view.
 * Fetch and delete both send an HttpRequestTask with this fragment as listener, and onResult
 * routes each response by its type string ("success" or "deleteNotification") into showAlerts. The
 * alerts list is shared by all of these: showAlerts appends to it, and only deleteNotification
 * clears it before its request.
 */
package com.fennevex.mpartnerdesk.crm.alert;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.AlertNotificationAdapter;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.bean.AlertNotificationBean;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class AlertListFragment extends BaseAppFragment {

    /**
     * These views belong to this instance and point at its own inflated layout.
     */
    private RecyclerView recyclerView;

    /**
     * Shown when the response array is empty or when a response of an unrecognised type arrives;
     * hidden otherwise.
     */
    private TextView noRecordsText;
    /**
     * Kept across onCreateView calls so that returning to the fragment neither re-inflates the
     * layout nor fetches again.
     */
    private View rootView;
    private HttpRequestTask httpTask;
    AlertListFragment self = this;

    /**
     * Backing list for the adapter built in showAlerts; it grows with every parsed response until
     * deleteNotification clears it.
     */
    ArrayList<AlertNotificationBean> alerts;

    public AlertListFragment() {
        alerts = new ArrayList<>();
    }

    /**
     * Requires rootView to be inflated first; the no-records text stays hidden until a response
     * decides which view to show.
     */
    private void initViews() {

        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.recyclerviewReport);
        // A placeholder layout manager so the list can lay out before data arrives; showAlerts
        // installs a new one.
        recyclerView.setLayoutManager(new LinearLayoutManager(
                recyclerView.getContext()));

        noRecordsText = (TextView) rootView
                .findViewById(R.id.tvNoRecordsFound);
        noRecordsText.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.activity_alert_screen,
                    container, false);
            CrmUtils.currentScreenTag = "AlertScreenView";

            initViews();
            // Passes the activity explicitly, because this runs during onCreateView and only on
            // the first creation.
            fetchNotifications(getActivity());

        } else {
            // A view can only have one parent, so the cached root is detached from its old
            // container before being returned again; a null parent throws, and the exception is
            // printed and ignored.
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * Clears the local list and rows first, because the delete response is passed through
     * showAlerts as the new list and would otherwise be appended to the old entries.
     */
    public void deleteNotification(String notificationId) {
        alerts.clear();
        recyclerView.removeAllViews();

        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.crmDashboardUrl);
        httpTask.setContext(getActivity());
        httpTask.setListener(this);
        httpTask.setType("deleteNotification");
        httpTask.setShowProgress(true);
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction",
                "deleteNotification"));
        nameValuePairs.add(new BasicNameValuePair("notificationId", notificationId));
        httpTask.setParams(nameValuePairs);
        httpTask.execute("");
    }

    /**
     * Expects a JSON array of arrays, each read as [header, message, id]. For example
     * [["Due","Call back","17"]] yields one bean built as (id "17", message "Call back", header
     * "Due"). Non-array input throws JSONException to the caller.
     */
    public void showAlerts(String response) throws JSONException{
        JSONArray jsonArray = new JSONArray(response);
        if (jsonArray.length() > 0) {
            int lastJ = jsonArray.length() - 1;
            if (jsonArray.length() > 0) {
                for (int i = 0; i <= lastJ; i++) {
                    JSONArray childJSONArray = jsonArray.getJSONArray(i);
                    String alertHeader = childJSONArray.getString(0);
                    String alertMsg = childJSONArray.getString(1);
                    String notificationId = childJSONArray.getString(2);
                    AlertNotificationBean bean = new AlertNotificationBean(notificationId, alertMsg, alertHeader);
                    alerts.add(bean);
                }
            }

            // A fresh adapter over the whole alerts list replaces any earlier one on each call, so
            // the rows always match the list.
            AlertNotificationAdapter rva = new AlertNotificationAdapter(
                    alerts,  this);
            recyclerView.removeAllViews();
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            recyclerView.setPadding(3, 4, 3, 0);
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(rva);
            recyclerView.setVisibility(View.VISIBLE);
            noRecordsText.setVisibility(View.GONE);
        }else{
            // An empty array swaps the list for the no-records text but leaves the alerts list
            // untouched.
            recyclerView.setVisibility(View.GONE);
            noRecordsText.setVisibility(View.VISIBLE);
        }
    }

    /** Opens this list over the CRM screen; it fetches the alerts as it opens. */
    public void fetchAlerts(CrmMainActivity activity) {
        activity.pushFragment(this, "viewAlertList");
    }

    /**
     * No progress dialog is requested here, unlike deleteNotification; the type "success" is what
     * onResult uses to recognise this response.
     */
    public void fetchNotifications(Context context) {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.crmDashboardUrl); // URL
        httpTask.setContext(context); // Context
        httpTask.setListener(this);
        httpTask.setType("success"); // method name
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction",
                "getNotificationDetail"));

        httpTask.setParams(nameValuePairs);

        httpTask.execute("");
    }

    @Override
    public void onResult(String result, String type) throws Exception {

        // The type string set on the HttpRequestTask is the only link between a request and its
        // handler.
        if ("success".equals(type)) {
            showAlerts(result);
        } else if ("deleteNotification".equals(type)) {
            showAlerts(result);
            // The toast comes after the list has been redrawn from the delete response.
            Toast.makeText(getActivity(),getResources().getString(R.string.msg_alert_delete), Toast.LENGTH_LONG).show();
        } else {
            // Any other type only reveals the no-records text; the list's visibility is left as it
            // was.
            noRecordsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStatus(int status) {
    }

}

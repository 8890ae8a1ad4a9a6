/*
 * Lists the new leads for the date held in AppUtils2.lastError. When the device is connected, it
 * either requests the leads or reparses the response kept in cachedResponse. Offline, it falls
 * back to the response last saved in preferences under "Lead" plus that date. onResult stores each
 * response in both places before parsing it. parseLeads converts the JSON array into ViewLeadBean
 * items with Gson, fills the LeadAdapter and switches between the list and the no-results text.
 */
package com.fennevex.mpartnerdesk.crm.event;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderDecoration;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.LeadAdapter;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.crm.bean.ViewLeadBean;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class LeadFragment extends BaseAppFragment {

    /**
     * Passed as the request listener, so responses arrive in onResult.
     */
    LeadFragment self = this;
    private ArrayList<ViewLeadBean> leads;
    private RecyclerView recyclerView;
    private LeadAdapter adapter;
    private TextView noResultsView;
    /**
     * Kept on the fragment instance, so a recreated view of the same instance reuses it instead of
     * sending another request.
     */
    private String cachedResponse;
    private NetworkChecker connection;

    /**
     * The hosting activity, used as the context for requests, preferences and views.
     */
    Context getAppContext() {
        return getActivity();
    }

    /**
     * Creates the adapter and views that parseLeads depends on, so it must run before any parsing.
     */
    private void initViews(View v) {
        LinearLayoutManager layoutManager;

        adapter = new LeadAdapter(getAppContext());
        recyclerView = v.findViewById(R.id.eventMeetingRecyclerView);

        layoutManager = new LinearLayoutManager(getAppContext());
        recyclerView.setLayoutManager(layoutManager);

        connection = new NetworkChecker(getAppContext());

        noResultsView = v.findViewById(R.id.noResultsTextView);


    }




    /**
     * Stores the pager position in the arguments under "position".
     */
    public static LeadFragment newInstance(int position) {

        LeadFragment f = new LeadFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);


        return f;
    }


    /**
     * Sends one day as the range by using the same date for both ends; the response comes back
     * through onResult tagged "getNewLeadDetail".
     */
    private void fetchLeads() {

        HttpRequestTask task = new HttpRequestTask();
        task.setUrl(AppUtils2.crmLeadUrl);
        task.setContext(getAppContext());
        task.setShowProgress(true);
        task.setType("getNewLeadDetail");
        task.setListener(self);

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("cmdAction", "getNewLeadDetail"));
        params.add(new BasicNameValuePair("fromDate", AppUtils2.lastError));
        params.add(new BasicNameValuePair("toDate", AppUtils2.lastError));


        // Uses the spinner position that EventDetailsFragment saved when it set up its views.
        params.add(new BasicNameValuePair("department", AppUtils2.getExtraValue(AppUtils2.pendingIndex)));


        params.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("brCode", getAppContext())));
        params.add(new BasicNameValuePair("meCode",AppUtils2.getDefaultString("meCode", getAppContext())));


        task.setParams(params);

        task.execute("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle b) {
        View v = inflater.inflate(R.layout.event_meeting_fragment, container, false);
        initViews(v);
        // Three outcomes: online without a cache sends a request, online with a cache reparses it,
        // and offline reads the saved copy.
        if (connection.isConnected()) {
            if (cachedResponse == null) {
                fetchLeads();
            } else {
                try {
                    parseLeads(cachedResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Reads the same key that onResult writes; an empty string is treated as nothing
            // saved.
            String leads = AppUtils2.getDefaultString("Lead" + AppUtils2.lastError, getAppContext());
            if (!"".equals(leads)) {
                try {
                    parseLeads(leads);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                noResultsView.setVisibility(View.VISIBLE);
                Toast.makeText(getAppContext(), getString(R.string.offlineString), Toast.LENGTH_SHORT).show();
            }
        }
        return v;
    }

    /**
     * The string is parsed twice: once as a JSONArray to check whether it is empty, then by Gson
     * to build the beans. An empty array still passes an empty list to the adapter, so earlier
     * rows are cleared.
     */
    private void parseLeads(String json) throws JSONException {
        JSONArray arr = new JSONArray(json);
        leads = new ArrayList<>();

        ArrayList<String> keys = new ArrayList<>();
        if (arr.length() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.GONE);
            // The type token supplies the List<ViewLeadBean> type, so Gson builds lead beans
            // rather than generic maps.
            leads.addAll((ArrayList)new Gson().fromJson(json, new ViewLeadTypeToken(this).getType()));
        } else {

           recyclerView.setVisibility(View.GONE);
            noResultsView.setVisibility(View.VISIBLE);
        }
        updateAdapter(leads);
        recyclerView.setAdapter(adapter);
        StickyHeaderDecoration decor = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(decor);
    }

    /**
     * Clears the adapter and notifies it before setting the new items, then notifies again so the
     * list redraws with the new rows.
     */
    public void updateAdapter(ArrayList<ViewLeadBean> items) {

        this.adapter.clear();
        adapter.notifyDataSetChanged();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void onResult(String res, String responseFor) throws Exception {

        // Only the lead request's type is handled; any other response type is ignored.
        switch (responseFor) {
            case "getNewLeadDetail":
                this.cachedResponse = res;
                // Saved under the date-specific key so the offline path in onCreateView can show
                // it later.
                AppUtils2.putDefaultString("Lead" + AppUtils2.lastError, res, getAppContext());
                parseLeads(res);
                break;
        }
    }
}

/*
 * Shows the follow-up list in a RecyclerView, taken from the CRM lead endpoint or from a saved
 * JSON copy. onCreateView picks the source. With a network it renders the in-memory cachedJson if
 * present, or else starts a request whose reply arrives in onResult. Offline it reads the copy
 * saved in preferences. Every source ends in renderJson, which parses the array into beans,
 * refills the adapter through updateAdapter and attaches it with a sticky-header decoration.
 */
package com.fennevex.mpartnerdesk.crm.event;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.EventFollowUpAdapter;
import com.fennevex.mpartnerdesk.bean.EventFollowUpBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class EventFollowUpFragment extends BaseAppFragment {
    /**
     * Passed as the request listener and to the type token.
     */
    EventFollowUpFragment self = this;
    private EventFollowUpAdapter adapter;
    private ArrayList<EventFollowUpBean> followUps;
    private NetworkChecker networkChecker;
    private TextView noResultsView;
    private RecyclerView recyclerView;
    /**
     * Raw JSON of the last reply, held on the fragment so a later onCreateView on the same
     * instance renders it without a new request; null until onResult runs.
     */
    private String cachedJson;

    /**
     * Must run before anything touches recyclerView, noResultsView, adapter or networkChecker, so
     * onCreateView() calls it first.
     */
    private void initViews(View view) {
        adapter = new EventFollowUpAdapter(getActivity());
        recyclerView = view.findViewById(R.id.eventMeetingRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        networkChecker = new NetworkChecker(getActivity());
        noResultsView = view.findViewById(R.id.noResultsTextView);
    }

    /**
     * The index goes into the arguments bundle under "position" before the bundle is handed to
     * setArguments().
     */
    public static EventFollowUpFragment newInstance(int position) {
        EventFollowUpFragment fragment = new EventFollowUpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The type set here is the reqCode that onResult switches on, so the two strings must stay
     * equal.
     */
    private void fetchFollowUps() {
        HttpRequestTask apiRequest = new HttpRequestTask();
        apiRequest.setUrl(AppUtils2.crmLeadUrl);
        apiRequest.setContext(getActivity());
        apiRequest.setType("getNewFollowUpLeadDetail");
        apiRequest.setShowProgress(true);
        apiRequest.setListener(self);

        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getNewFollowUpLeadDetail"));
        params.add(new BasicNameValuePair("department", AppUtils2.getExtraValue(AppUtils2.pendingIndex)));
        // One AppUtils2.lastError value serves as both ends of the range and also suffixes the
        // offline cache key, so the saved copy is tied to that value.
        params.add(new BasicNameValuePair("fromDate", AppUtils2.lastError));
        params.add(new BasicNameValuePair("toDate", AppUtils2.lastError));
        params.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("brCode", getActivity())));
        params.add(new BasicNameValuePair("meCode", AppUtils2.getDefaultString("meCode", getActivity())));
        apiRequest.setParams(params);
        apiRequest.execute("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.event_meeting_fragment, container, false);
        initViews(view);
        if (networkChecker.isNetworkAvailable()) {
            if (cachedJson == null) {
                fetchFollowUps();
            } else {
                try {
                    renderJson(cachedJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A held copy that fails to parse is dropped and a fresh request replaces it,
                    // so one bad reply does not block later views.
                    cachedJson = null;
                    fetchFollowUps();
                }
            }
        } else {
            // Offline, this falls back to the copy that onResult stored in preferences under the
            // same key.
            String cached = AppUtils2.getDefaultString("FollowUp" + AppUtils2.lastError, getActivity());
            Log.e("", "");
            // An empty stored value counts as no saved copy and leads to the offline message and
            // empty state.
            if (!"".equals(cached)) {
                try {
                    renderJson(cached);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                noResultsView.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), getString(R.string.offlineString), Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }

    /**
     * Parses twice: org.json only learns whether the array has entries and picks which view is
     * visible, then Gson turns the same text into beans. An empty array still reaches the adapter
     * step, so the list is cleared; malformed text throws before any view changes.
     */
    private void renderJson(String json) throws JSONException {
        Log.e("PROG", "RESP JSON IS: " + json);
        JSONArray array = new JSONArray(json);
        followUps = new ArrayList<>();
        ArrayList<EventFollowUpBean> temp = new ArrayList<>();

        if (array.length() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.GONE);
            // FollowUpTypeToken supplies List<EventFollowUpBean> as the target type, since a plain
            // class literal would lose the element type.
            temp = (ArrayList<EventFollowUpBean>) new com.google.gson.Gson().fromJson(json, new FollowUpTypeToken(self).getType());
            followUps.addAll(temp);
        } else {
            recyclerView.setVisibility(View.GONE);
            noResultsView.setVisibility(View.VISIBLE);
        }

        Log.e("PROG", "Adapter Set: ");
        updateAdapter(followUps);
        recyclerView.setAdapter(adapter);
        app.sticky.StickyHeaderDecoration decor = new app.sticky.StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(decor);
    }

    /**
     * Replaces the adapter's content by clearing and notifying, then adding the given items and
     * notifying again; the loop only logs each bean first.
     */
    public void updateAdapter(ArrayList<EventFollowUpBean> items) {
        for (EventFollowUpBean ev : items) {
            Log.e("PROG", "Adapter Set: " + ev.toString());
        }
        adapter.clear();
        adapter.notifyDataSetChanged();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(String data, String reqCode) throws Exception {
        switch (reqCode) {
            case "getNewFollowUpLeadDetail":
                cachedJson = data;
                AppUtils2.putDefaultString("FollowUp" + AppUtils2.lastError, data, getActivity());
                renderJson(data);
                break;
        }
    }

    @Override
    public void onStatus(int statusCode) {

    }
}

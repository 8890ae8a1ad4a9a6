/*
 * Shows meetings in a RecyclerView whose items open a detail screen when tapped. onCreateView
 * attaches the tap handler first, then renders one of three things: the held reply, a new
 * request's reply via onResult, or, offline, the preferences copy narrowed by filterByToday.
 * populateList turns each meeting object into an EventDetailsBean that keeps the raw object,
 * builds a new EventDetailsAdapter and adds a sticky-header decoration. MeetingClickListener later
 * reads that adapter field.
 */
package com.fennevex.mpartnerdesk.crm.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.EventDetailsAdapter;
import com.fennevex.mpartnerdesk.bean.EventDetailsBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventMeetingFragment extends BaseAppFragment {
    private final EventMeetingFragment self = this;
    /**
     * Package-private so MeetingClickListener can read the tapped item; null until the first
     * non-empty populateList.
     */
    EventDetailsAdapter adapter;
    private ArrayList<EventDetailsBean> meetings;
    private NetworkChecker networkChecker;
    private TextView noResultsView;
    private RecyclerView recyclerView;
    /**
     * Raw JSON of the last reply on this instance; null until onResult runs.
     */
    private String cachedJson;

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.eventMeetingRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        networkChecker = new NetworkChecker(getActivity());
        noResultsView = view.findViewById(R.id.noResultsTextView);
    }

    public static EventMeetingFragment newInstance(int position) {
        EventMeetingFragment fragment = new EventMeetingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps the loginfor preference to the userType parameter: "P" gives "PA", and any other value,
     * empty included, gives "PE".
     */
    private String userTypeCode() {
        String code;
        String fromPref = AppUtils2.getDefaultString("loginfor", getActivity());
        if (fromPref.equals("P")) {
            code = "PA";
        } else {
            code = "PE";
        }
        return code;
    }

    private void fetchMeetings() {
        HttpRequestTask apiRequest = new HttpRequestTask();
        apiRequest.setUrl(AppUtils2.crmMeetingUrl);
        apiRequest.setContext(getActivity());
        apiRequest.setType("getNewMeetingDetail");
        apiRequest.setListener(self);
        apiRequest.setShowProgress(true);

        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getNewMeetingDetail"));
        // Both range ends take AppUtils2.lastError, which also suffixes the Meetings cache key.
        params.add(new BasicNameValuePair("fromDate", AppUtils2.lastError));
        params.add(new BasicNameValuePair("toDate", AppUtils2.lastError));
        // When the stored meCode is "0", the brCode is sent as userCode instead; any other meCode
        // is sent as it is.
        if ("0".equals(AppUtils2.getDefaultString("meCode", getActivity()))) {
            params.add(new BasicNameValuePair("userCode", AppUtils2.getDefaultString("brCode", getActivity())));
        } else {
            params.add(new BasicNameValuePair("userCode", AppUtils2.getDefaultString("meCode", getActivity())));
        }
        params.add(new BasicNameValuePair("userType", userTypeCode()));

        apiRequest.setParams(params);
        apiRequest.execute("");
    }

    /**
     * Added once per created view, before data arrives; taps resolve against whatever adapter is
     * current at click time.
     */
    private void attachClickListener() {
        recyclerView.addOnItemTouchListener(
                new app.sticky.list.TouchDispatcher(getActivity(), new MeetingClickListener(this))
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.event_meeting_fragment, container, false);
        initViews(view);
        attachClickListener();

        if (networkChecker.isNetworkAvailable()) {
            if (cachedJson == null) {
                fetchMeetings();
            } else {
                try {
                    populateList(new JSONArray(cachedJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparsable held reply is dropped and fetched again rather than left in
                    // place.
                    cachedJson = null;
                    fetchMeetings();
                }
            }
        } else {
            String cached = AppUtils2.getDefaultString("Meetings" + AppUtils2.lastError, getActivity());
            if (!"".equals(cached)) {
                try {
                    // Only the offline path filters; online renders show the full reply.
                    JSONArray arr = filterByToday(new JSONArray(cached));
                    populateList(arr);
                } catch (JSONException e) {
                    // A parse failure here only logs and leaves view visibility unchanged.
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
     * Keeps the objects whose meetDate string equals AppUtils2.lastError exactly, in their
     * original order; for example, three meetings with one matching date yield a one-element
     * array. Any element that is not an object, or that lacks meetDate, throws.
     */
    private JSONArray filterByToday(JSONArray arr) throws JSONException {
        int len = arr.length();
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject obj = arr.getJSONObject(i);
            if (obj.getString("meetDate").equals(AppUtils2.lastError)) {
                list.add(obj);
            }
        }
        return new JSONArray(list);
    }

    @Override
    public void onResult(String data, String reqCode) throws Exception {
        switch (reqCode) {
            case "getNewMeetingDetail":
                // Saved before parsing, so memory and preferences hold the reply even if rendering
                // then throws.
                cachedJson = data;
                AppUtils2.putDefaultString("Meetings" + AppUtils2.lastError, data, getActivity());
                populateList(new JSONArray(data));
                break;
        }
    }

    @Override
    public void onStatus(int statusCode) {

    }

    /**
     * Each object must carry meetDate, startTimetwelvehour, meetPurpose, meetByName and location,
     * or getString throws; meetDate goes through DateUtils.toDashDateFromSlash before display.
     */
    private void populateList(JSONArray arr) throws JSONException {
        JSONObject object;
        meetings = new ArrayList<>();

        int length = arr.length();
        if (length > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.GONE);
            for (int i = 0; i < length; i++) {
                object = arr.getJSONObject(i);
                String date = DateUtils.toDashDateFromSlash(object.getString("meetDate"));
                String time = object.getString("startTimetwelvehour");
                String purpose = object.getString("meetPurpose");
                String name = object.getString("meetByName");
                String location = object.getString("location");
                // The raw object is kept in the bean because MeetingClickListener sends its JSON
                // text to the detail screen.
                EventDetailsBean bean = new EventDetailsBean(0, object, date, time, purpose, name, location);
                meetings.add(bean);
            }

            adapter = new EventDetailsAdapter(getActivity());
            adapter.addAll(meetings);
            recyclerView.setAdapter(adapter);

            app.sticky.StickyHeaderDecoration decor = new app.sticky.StickyHeaderDecoration(adapter);
            recyclerView.addItemDecoration(decor);
        } else {
            // With no entries the adapter field is not replaced.
            recyclerView.setVisibility(View.GONE);
            noResultsView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows greeting entries grouped under headers, taken from the CRM greetings endpoint or from a
 * saved copy. The reply is an array of groups; populateList flattens each group into beans via
 * addGreeting, then builds a fresh GreetingsAdapter with a sticky-header decoration. A wait text
 * is visible from initViews until some path hides it. Online renders are unfiltered, while the
 * offline path keeps only entries whose greetingDate equals AppUtils2.lastError.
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
import com.fennevex.mpartnerdesk.adapter.GreetingsAdapter;
import com.fennevex.mpartnerdesk.bean.EventGreetingsBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventGreetingsFragment extends BaseAppFragment {
    EventGreetingsFragment self = this;
    /**
     * One request object per fragment, configured and executed again on each fetchGreetings call.
     */
    HttpRequestTask apiRequest = new HttpRequestTask();
    private GreetingsAdapter adapter;
    private ArrayList<EventGreetingsBean> greetings;
    private NetworkChecker networkChecker;
    private TextView noResultsView;
    private RecyclerView recyclerView;
    /**
     * Raw JSON of the last reply on this instance; null until onResult stores it.
     */
    private String cachedJson;
    private TextView waitView;

    /**
     * Starts with the list hidden and the wait text shown; the wait text stays until a reply or
     * saved copy is rendered or rejected.
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.eventMeetingRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        networkChecker = new NetworkChecker(getActivity());
        noResultsView = view.findViewById(R.id.noResultsTextView);
        waitView = view.findViewById(R.id.pleasWaitTextView);
        recyclerView.setVisibility(View.GONE);
        waitView.setVisibility(View.VISIBLE);
    }

    public static EventGreetingsFragment newInstance(int position) {
        EventGreetingsFragment fragment = new EventGreetingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The type set here is the reqCode onResult matches; fromDate and toDate both take
     * AppUtils2.lastError, the same value that suffixes the Greetings cache key.
     */
    private void fetchGreetings() {
        apiRequest.setUrl(AppUtils2.crmGreetingsUrl);
        apiRequest.setContext(getActivity());
        apiRequest.setShowProgress(true);
        apiRequest.setType("getNewCrmGreetingsDetails");
        apiRequest.setListener(self);

        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getNewCrmGreetingsDetails"));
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
            // A held reply is rendered unfiltered; a parse failure here shows the empty state
            // instead of requesting again.
            if (cachedJson == null) {
                fetchGreetings();
            } else {
                try {
                    JSONArray array = new JSONArray(cachedJson);
                    populateList(array, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    recyclerView.setVisibility(View.GONE);
                    waitView.setVisibility(View.GONE);
                    noResultsView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Offline, this uses the preferences copy saved by onResult, with todayOnly set so
            // only entries with a matching greetingDate are shown.
            String cached = AppUtils2.getDefaultString("Greetings" + AppUtils2.lastError, getActivity());
            if (!"".equals(cached)) {
                try {
                    //check today list only
                    JSONArray array = new JSONArray(cached);
                    int leng = array.length();
                    // This outer length check repeats the one in populateList; an empty array goes
                    // straight to the no-results state.
                    if (leng > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noResultsView.setVisibility(View.GONE);
                        populateList(array, true);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        noResultsView.setVisibility(View.VISIBLE);
                        waitView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    recyclerView.setVisibility(View.GONE);
                    waitView.setVisibility(View.GONE);
                    noResultsView.setVisibility(View.VISIBLE);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                waitView.setVisibility(View.GONE);
                noResultsView.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), getString(R.string.offlineString), Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }


    @Override
    public void onResult(String data, String reqCode) throws Exception {
        switch (reqCode) {
            case "getNewCrmGreetingsDetails":
                // Stored in memory and preferences before parsing, so a later view reuses the same
                // text.
                cachedJson = data;
                AppUtils2.putDefaultString("Greetings" + AppUtils2.lastError, data, getActivity());
                JSONArray array = new JSONArray(data);
                populateList(array, false);
                break;
        }

    }

    @Override
    public void onStatus(int statusCode) {

    }

    /**
     * Expects each element to be an array whose index 0 is the header string and whose later items
     * are greeting objects. For example, [["H", a, b], ["K"]] yields beans for a and b under
     * header "H", and the one-element group is skipped because len > 1 fails. When todayOnly drops
     * every entry, the adapter is built empty and the list stays visible.
     */
    private void populateList(JSONArray array, boolean todayOnly) throws JSONException {
        JSONObject details;
        greetings = new ArrayList<>();

        int length = array.length();
        if (length > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.GONE);
            waitView.setVisibility(View.GONE);

            for (int i = 0; i < length; i++) {
                // Rebuilding from the element's text means any group that is not an array throws
                // JSONException and aborts the whole render.
                JSONArray arr = new JSONArray(array.get(i).toString());
                int len = arr.length();
                String header = "";
                if (len > 1) {
                    header = arr.getString(0);
                    for (int j = 1; j < len; j++) {
                        details = arr.getJSONObject(j);
                        if (todayOnly) {
                            if (details.getString("greetingDate").equals(AppUtils2.lastError)) {
                                addGreeting(details, 0, header);
                            }
                        } else {
                            addGreeting(details, 0, header);
                        }
                    }
                }
            }
            // A fresh adapter and another decoration are created on every populated render rather
            // than refilling the old ones.
            adapter = new GreetingsAdapter(getActivity());
            adapter.addAll(greetings);
            recyclerView.setAdapter(adapter);
            app.sticky.StickyHeaderDecoration decor = new app.sticky.StickyHeaderDecoration(adapter);
            recyclerView.addItemDecoration(decor);
        } else {
            recyclerView.setVisibility(View.GONE);
            waitView.setVisibility(View.GONE);
            noResultsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every listed key must exist or getString throws and the render stops; the age value goes
     * into the zodiac slot, and both callers pass position 0.
     */
    private void addGreeting(JSONObject obj, int position, String header) throws JSONException {
        String name = obj.getString("name");
        String nature = obj.getString("nature");
        String gender = obj.getString("gender");
        String zodiac = obj.getString("age");
        String mobile = obj.getString("mobile");
        String email = obj.getString("email");

        EventGreetingsBean bean = new EventGreetingsBean(position, header, name, nature, gender, zodiac, mobile, email);
        greetings.add(bean);
    }
}

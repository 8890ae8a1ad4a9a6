/*
 * Shows a list of opportunities with sticky headers, loaded from the CRM opportunity endpoint when
 * online and from a stored copy when offline. fetchOpportunities sends a request whose reply
 * arrives in onResult. onResult keeps the JSON in memory, persists it under a key built from
 * AppUtils2.lastError and renders it through populateList. onCreateView chooses between the
 * in-memory copy, a new request and the stored copy. setupViews must run first, because the other
 * methods use the views and the adapter it creates.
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
import com.fennevex.mpartnerdesk.adapter.OpportunityAdapter;
import com.fennevex.mpartnerdesk.bean.ViewOpportunityBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.google.gson.Gson;
import app.sticky.StickyHeaderDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class EventMeetingFragment2 extends BaseAppFragment {
	private RecyclerView meetingRecyclerView;
	private OpportunityAdapter adapter;
	private TextView noResultsView;
	private ArrayList<ViewOpportunityBean> opportunities;
	private String cachedJson;
	private NetworkChecker networkHelper;
	/**
	 * Given to the request as its listener, so onResult receives the reply.
	 */
	EventMeetingFragment2 self = this;
	private void setupViews(View v) {
		adapter = new OpportunityAdapter(getActivity());
		meetingRecyclerView = v.findViewById(R.id.eventMeetingRecyclerView);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		meetingRecyclerView.setLayoutManager(mLayoutManager);
		networkHelper = new NetworkChecker(getActivity()); 
		noResultsView = v.findViewById(R.id.noResultsTextView);

	}
	/**
	 * Stores the page number in the arguments under position.
	 */
	public static EventMeetingFragment2 newInstance(int pageNumber) {
		EventMeetingFragment2 fragment = new EventMeetingFragment2();
		Bundle args = new Bundle();
		args.putInt("position", pageNumber);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * The reply reaches onResult tagged with the type getNewOppDetail, which must match the case
	 * there; both date parameters carry AppUtils2.lastError.
	 */
	private void fetchOpportunities() {
		HttpRequestTask request = new HttpRequestTask();				    		
		request.setUrl(AppUtils2.crmOpportunityUrl);
		request.setContext(getActivity());
		request.setShowProgress(true);
		request.setType("getNewOppDetail");
		request.setListener(self);
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("cmdAction", "getNewOppDetail"));
		param.add(new BasicNameValuePair("fromDate", AppUtils2.lastError));
		param.add(new BasicNameValuePair("toDate", AppUtils2.lastError));
		param.add(new BasicNameValuePair("department", AppUtils2.getExtraValue(AppUtils2.pendingIndex)));
		param.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("brCode", getActivity())));
		param.add(new BasicNameValuePair("meCode", AppUtils2.getDefaultString("meCode", getActivity())));
		request.setParams(param);
		request.execute("");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.event_meeting_fragment, container, false);
		setupViews(v);
		if (networkHelper.isConnected()) {
			// cachedJson is set only by onResult. A view recreated within the same instance
			// re-renders from it, or fetches again when it fails to parse.
			if(cachedJson == null) {
				fetchOpportunities();
			}
			else {
				try {
					populateList(cachedJson);
				} catch (JSONException e) {
					e.printStackTrace();
					cachedJson = null;
					fetchOpportunities();
				}
			}
		}
		else {
			// The same key that onResult writes, so offline the list shows the last response
			// received online.
			String jsonData = AppUtils2.getDefaultString("Opportunity"+AppUtils2.lastError, getActivity());
			// An empty stored string means nothing has been saved yet, so the empty state and an
			// offline message are shown.
			if("".equals(jsonData)==false){
				try {
					JSONArray arr = new JSONArray(jsonData);
					if(arr.length()>0){
						populateList(jsonData);
					}
					else{
						meetingRecyclerView.setVisibility(View.GONE);
						noResultsView.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					// A malformed stored copy is only printed, and the views stay as they were
					// inflated.
					e.printStackTrace();
				}
			}
			else{
				meetingRecyclerView.setVisibility(View.GONE);
				noResultsView.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(),getString(R.string.offlineString), Toast.LENGTH_SHORT).show();
			}


		}
		return v;
	}

	/**
	 * Parses twice: first as a JSONArray to count rows, which throws before any view changes on
	 * malformed input, then with Gson into beans.
	 */
	private void populateList(String response) throws JSONException {

		JSONArray arr = new JSONArray(response);
		opportunities = new ArrayList<ViewOpportunityBean>();
		ArrayList<String> uniqueNames = new ArrayList<String>();
		if (arr.length() > 0) {
			meetingRecyclerView.setVisibility(View.VISIBLE);
			noResultsView.setVisibility(View.GONE);
			Gson gson = new Gson();
			// The token's type tells Gson to build a list of ViewOpportunityBean.
			Type leadHolderType = new ViewOpportunityTypeToken(this)
			.getType();
			ArrayList<ViewOpportunityBean> opportunityList = gson.fromJson(
					response, leadHolderType);

			opportunities.addAll(opportunityList);

		} else {
			meetingRecyclerView.setVisibility(View.GONE);
			noResultsView.setVisibility(View.VISIBLE);
		}

		// Runs for empty results too, so rows from an earlier response are cleared.
		refreshAdapter(opportunities);
		meetingRecyclerView.setAdapter(adapter);
		final StickyHeaderDecoration decor = new StickyHeaderDecoration(adapter);
		meetingRecyclerView.addItemDecoration(decor);

	}

	/**
	 * Replaces the adapter's contents with oppList and notifies after both the clear and the add.
	 */
	public void refreshAdapter(ArrayList<ViewOpportunityBean> oppList) {
		adapter.clear();
		adapter.notifyDataSetChanged();
		adapter.addAll(oppList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResult(String response, String type) throws Exception {
		switch (type) {
		case "getNewOppDetail":
			// Stored before parsing, so a recreated view can render again without a request, and
			// the persisted copy feeds the offline path.
			cachedJson = response;
			AppUtils2.putDefaultString("Opportunity"+AppUtils2.lastError, response, getActivity());
			populateList(response);
			break;
		}
	}

	@Override
	public void onStatus(int ss) {

	}

}

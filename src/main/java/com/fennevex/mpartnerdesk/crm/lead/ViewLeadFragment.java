/*
 * Lists CRM leads filtered by status tabs, with sticky section headers and pull-up paging. The
 * first onCreateView binds the views and builds the status radio tabs from the stored status list,
 * wires the pull-to-refresh list, fills the branch spinner and opens the help screen if its flag
 * is set. loadLeadsForStatus requests the first page for a tab and loadMoreLeads pages on from the
 * last loaded lead, both through fetchLeads. The "getLeadDetail" response is appended to the leads
 * list and the whole list is redrawn. The static leadStatus is shared by all instances and decides
 * the date direction, the paging key and the empty message.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.ContactAdapter;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.common.Utils;
import com.fennevex.mpartnerdesk.crm.HelpForViewScreen;
import com.fennevex.mpartnerdesk.crm.bean.ViewLeadBean;
import com.fennevex.mpartnerdesk.crm.common.CrmPreferences;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.segmentedcontrol.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("SimpleDateFormat")
public class ViewLeadFragment extends BaseAppFragment{

	HttpRequestTask httpTask;
	String userCode;
	private View rootView;
	private LinearLayout tableContainer, recyclerContainer;
	private PullToRefreshRecyclerView leadRecycler;
	private PullToRefreshScrollView leadScroll;
	private ContactAdapter leadAdapter;
	ArrayList<ViewLeadBean> leads;
	private TextView noRecordsText;
	private JSONArray statusCodes;
	/**
	 * Tab index reloaded by onResult when a "success" response arrives.
	 */
	int selectedStatus;
	/**
	 * Static, so the status-taking constructor and every tab load overwrite it for all instances;
	 * parseLeads and loadMoreLeads read it.
	 */
	static int leadStatus;
	Spinner leadSpinner;
	SegmentedGroup statusGroup;

	public ViewLeadFragment() {

		leads = new ArrayList<ViewLeadBean>();
	}

	/**
	 * Sets the shared static status rather than a per-instance value.
	 */
	public ViewLeadFragment(int status) {

		leads = new ArrayList<ViewLeadBean>();
		leadStatus = status;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Builds the screen only once; the order matters because setupRefresh and loadLeadTypes
		// use views bound in initViews.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.crm_viewlead,
					container, false);
			CrmUtils.currentScreenTag = "ViewLeadScreen";

			initViews();
			setupRefresh();
			loadLeadTypes();
			showHelpOnFirstOpen();
		} else {
			// A view can have only one parent, so the cached root is detached from its previous
			// container; a null parent throws, and the exception is printed and ignored.
			try {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rootView;
	}

	private void setupRefresh() {
		// Before API 14 the scroll view inside the table container is used; from API 14 on, the
		// recycler container is shown and its list is set up before any data arrives.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			tableContainer.setVisibility(View.VISIBLE);
			leadScroll.setMode(Mode.PULL_FROM_END);
			leadScroll.setOnRefreshListener(new ScrollRefreshListener(this));
		} else {
			recyclerContainer.setVisibility(View.VISIBLE);
			// setupLeadList fills the adapter from the leads field, not from this argument, so the
			// list starts with whatever that field holds, which is empty on first creation.
			setupLeadList(new ArrayList<ViewLeadBean>());

			leadRecycler.setMode(Mode.PULL_FROM_END);
			leadRecycler.setmOnRefreshListener2(new ListRefreshListener(this));
		}

		setupSpinnerSelection();
	}

	@SuppressLint("InflateParams")
	private void setupStatusTabs() {

		statusCodes = CrmPreferences.getLeadViewStatusList(getActivity());
		// With more than four tabs each gets a fixed minimum of 60; otherwise the screen width
		// minus both side margins is split evenly. For example, width 1080 with margin 16 and four
		// tabs gives (1080 - 32) / 4 = 262. The list must hold at least one entry, since its
		// length is the divisor.
		int w = (statusCodes.length() > 4) ? 60
				: (Utils.getScreenWidth(getActivity()) - (int) (getResources()
						.getDimension(R.dimen.set_margin_all) * 2))
						/ statusCodes.length();
		for (int i = 0; i < statusCodes.length(); i++) {
			JSONArray arrJson;
			try {
				// Each entry is an array with the status code at index 0 and the tab label at
				// index 1; an entry that fails to parse is skipped.
				arrJson = (JSONArray) statusCodes.get(i);

				RadioButton rb = (RadioButton) getActivity().getLayoutInflater()
						.inflate(R.layout.radio_button, null);
				rb.setMinWidth(w);
				rb.setText(arrJson.getString(1));
				// An empty state drawable removes the radio circle, so each button shows only its
				// text.
				rb.setButtonDrawable(new StateListDrawable());
				statusGroup.addView(rb);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		statusGroup.refreshChildren();
		// Posted, so it runs later on the main thread, after onCreateView has returned the view.
		rootView.post(new DefaultRadioSelector(this));

		statusGroup.setOnCheckedChangeListener(new RadioChangeListener(this));
	}

	private void setupSpinnerSelection() {
		leadSpinner.post(new EmployeeSpinnerSetup(this));
	}

	private void showHelpOnFirstOpen() {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		boolean first = preference.getBoolean("IS_OPENED_VIEW_FIRST_TIME",
				true);
		// The flag defaults to true, so the help activity opens whenever the flag is absent or
		// true; this class only reads it.
		if (first) {
			Intent i = new Intent(getActivity(), HelpForViewScreen.class);
			startActivity(i);
		}
	}

	void loadLeadsForStatus(int position) {
		JSONArray arrJson;
		try {
			arrJson = (JSONArray) statusCodes.get(position);
			// Concatenating with "" lets the code parse whether the JSON holds it as a number or
			// as a string, for example 3 or "3" both give 3.
			leadStatus = Integer.parseInt("" + arrJson.get(0));
			String fromDate = null, toDate = null;
			String reportFor = "";
			Calendar c = Calendar.getInstance();
			// Status 1 looks forward from tomorrow, the others look back from yesterday
			if (leadStatus == 1) {
				reportFor = "O";
				c.add(Calendar.DATE, 1);
				fromDate = new SimpleDateFormat("dd/MM/yyyy")
						.format(c.getTime());
			} else {
				reportFor = "N";
				c.add(Calendar.DATE, -1);
				toDate = new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
			}

			// The first page of a tab shows a progress dialog; paging requests do not.
			fetchLeads(leadStatus + "", toDate, fromDate, reportFor, true);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void loadLeadTypes() {
		try {
			AppUtils2.populateBranchSpinnerWithFlag(leadSpinner, getActivity(), CrmPreferences.getCrmViewFor(getActivity()), null, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no leads loaded there is nothing to page from, so it only ends the pull-to-refresh
	 * animation and sends no request.
	 */
	final void loadMoreLeads() {
		String fromDate = null, toDate = null;
		String reportFor = "";
		if (leads.isEmpty()) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				leadScroll.onRefreshComplete();
			} else {
				leadRecycler.onRefreshComplete();
			}
			return;
		}
		try {

			// Page from the last loaded lead onwards
			if (leadStatus == 5) {
				reportFor = "N";
				// leads is not empty here, since an empty list returns above.
				String date = leads.get(leads.size() - 1).getFollowUpDate();
				SimpleDateFormat parser = new SimpleDateFormat(
						"dd/MM/yyyy HH:mm:ss");
				Date d = parser.parse(date);
				toDate = new SimpleDateFormat("dd/MM/yyyy").format(d);
			} else {
				reportFor = "O";
				fromDate = leads.get(leads.size() - 1).getLeadDate();

			}
			fetchLeads(leadStatus + "", toDate, fromDate, reportFor, false);

		} catch (ParseException e) {
			// A follow-up date that fails to parse ends here, and no request is sent.
			e.printStackTrace();
		}
	}

	private void initViews() {
		leadAdapter = new ContactAdapter(getActivity());

		leadSpinner = rootView.findViewById(R.id.viewforlead);
		tableContainer = (LinearLayout) rootView
				.findViewById(R.id.linearTableLayout);
		recyclerContainer = (LinearLayout) rootView
				.findViewById(R.id.linearRecycler);
		leadRecycler = (PullToRefreshRecyclerView) rootView
				.findViewById(R.id.recyclerviewReport);
		leadScroll = (PullToRefreshScrollView) rootView
				.findViewById(R.id.viewMeeting_pullToRefresh);
		statusGroup = rootView.findViewById(R.id.statusGroup);

		// Requires statusGroup and rootView to be bound first, so it must stay after those
		// lookups.
		setupStatusTabs();

		noRecordsText = (TextView) rootView
				.findViewById(R.id.tvNoRecordsFound);

		AppUtils.logScreenView(getActivity(), getActivity().getString(R.string.fb_crm_view_lead));
	}

	public void setupLeadList(ArrayList<ViewLeadBean> leads) {

		try {

			leadAdapter.clear();
			leadAdapter.addAll(this.leads);
			app.sticky.StickyHeaderDecoration decor = new app.sticky.StickyHeaderDecoration(
					leadAdapter);


			// Each call adds another decoration and two more touch listeners to the same
			// RecyclerView; setupRefresh calls it once per inflated view.
			leadRecycler.getRecyclerView().addItemDecoration(decor);
			app.sticky.RecyclerScrollListener s = new app.sticky.RecyclerScrollListener(leadRecycler.getRecyclerView(), decor);
			leadRecycler.getRecyclerView().addOnItemTouchListener(s);

			leadRecycler.getRecyclerView().setAdapter(leadAdapter);
			int orientation = getResources().getConfiguration().orientation;
			// orientationColumns gives 1 in portrait and 0 in landscape or any other orientation.
			int count = orientationColumns(orientation);
			RecyclerLinear m = new RecyclerLinear(
					getActivity(), count, false);

			leadRecycler.getRecyclerView().setLayoutManager(m);

			leadRecycler.getRecyclerView().addOnItemTouchListener(new app.sticky.list.TouchDispatcher(getActivity(), new LeadClickListener(this)));


			// Add an observer to update the headers when the data changes
			leadAdapter.registerAdapterDataObserver(new LeadAdapterObserver(this,decor));


		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		CrmUtils.currentScreenTag = "ViewLeadScreen";
	}

	/**
	 * Replaces the adapter's whole contents with the given list.
	 */
	public void showLeads(ArrayList<ViewLeadBean> leads) {

		leadAdapter.clear();
		leadAdapter.notifyDataSetChanged();
		leadAdapter.addAll(leads);
		leadAdapter.notifyDataSetChanged();
	}

	/**
	 * A non-empty response is appended, so the pages add up; for example, 10 loaded leads plus a
	 * page of 5 show 15. An empty response with no leads loaded shows a status-specific message;
	 * an empty response with leads already loaded keeps them. Any exception is printed and leaves
	 * the displayed list unchanged.
	 */
	public void parseLeads(String result) {
		try {
			JSONArray jsonArrayData = new JSONArray(result);

			ArrayList<ViewLeadBean> leadsTemp = new ArrayList<ViewLeadBean>();
			if (jsonArrayData.length() > 0) {
				com.google.gson.Gson parser = new com.google.gson.Gson();
				List<ViewLeadBean> list = parser.fromJson(result,
						new LeadListTypeToken(this).getType());
				leadsTemp = (ArrayList<ViewLeadBean>) list;
				leads.addAll(leadsTemp);
				leadRecycler.setVisibility(View.VISIBLE);
				noRecordsText.setVisibility(View.GONE);
			} else if (leads.size() == 0) {
				leadRecycler.setVisibility(View.GONE);
				if (leadStatus == 5) {
					noRecordsText
							.setText(getString(R.string.no_followups));
				} else {
					noRecordsText.setText(getString(R.string.no_open_lead));
				}

				noRecordsText.setVisibility(View.VISIBLE);
			}
			showLeads(leads);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Before API 14 the response is not parsed; only the refresh animation is ended.
	 */
	private void refreshLeads(String result) throws Exception {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			leadScroll.onRefreshComplete();
		} else {
			parseLeads(result);
			leadRecycler.onRefreshComplete();
		}
	}

	/**
	 * The leadStatus parameter hides the static field of the same name. Null dates are left out of
	 * the request, and the type "getLeadDetail" routes the response back through onResult.
	 */
	public void fetchLeads(String leadStatus, String toDate, String fromDate,
                           String reportFor, boolean showProgressDialog) {
		httpTask = new HttpRequestTask();
		httpTask.setUrl(AppUtils2.crmLeadUrl); // URL
		httpTask.setContext(getActivity()); // Context
		httpTask.setType("getLeadDetail"); // method name
		httpTask.setListener(this);
		httpTask.setShowProgress(showProgressDialog);
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cmdAction",
				"getLeadDetail"));

		if (toDate != null)
			nameValuePairs.add(new BasicNameValuePair("toDate", toDate));
		if (fromDate != null)
			nameValuePairs.add(new BasicNameValuePair("fromDate", fromDate));
		nameValuePairs.add(new BasicNameValuePair("reportFor", reportFor));
		nameValuePairs
				.add(new BasicNameValuePair("leadStatus", leadStatus));

		httpTask.setParams(nameValuePairs);

		httpTask.execute("");
	}

	@Override
	public void onResult(String result, String type) throws Exception {

		if (type.equals("getLeadDetail")) {
			Log.e("VIEWlEADRES", "viewLead response is->" + result);
			refreshLeads(result);
		} else if (type.equals("success")) {
			// Stores userCode as brCode when the stored meCode is "0", and as meCode otherwise.
			if (AppUtils2.getDefaultString("meCode", getActivity()).equals("0")) {
				AppUtils2.putDefaultString("brCode", userCode, getActivity());

			} else {
				AppUtils2.putDefaultString("meCode", userCode, getActivity());
			}
			// Swapping in a new list drops all earlier pages, so the tab reload that follows
			// starts from an empty list.
			leads = new ArrayList<ViewLeadBean>();
			showLeads(leads);
			loadLeadsForStatus(selectedStatus);

		}
	}

	@Override
	public void onStatus(int status) {
	}

	/**
	 * Maps the configuration orientation to the count argument passed to RecyclerLinear in
	 * setupLeadList.
	 */
	private int orientationColumns(int orientation) {
		int columnCount;
		switch (orientation) {
		case Configuration.ORIENTATION_PORTRAIT:

			columnCount = 1;
			break;
		case Configuration.ORIENTATION_LANDSCAPE:

			columnCount = 0;
			break;

		default:
			columnCount = 0;
		}

		return columnCount;

	}
}

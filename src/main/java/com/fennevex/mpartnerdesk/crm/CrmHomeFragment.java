/*
 * Shows CRM activity as a list of days, each with a one-line count of meetings, tasks, follow ups,
 * new leads, new opportunities and greetings, grouped under month headers. onCreateView binds the
 * views and fills the view-for spinner, either from saved CRM preferences or through a
 * getCrmAllCombos request. When online it then requests home data for seven days before today
 * through seven days after; offline it parses the last reply saved under crmsyncdata, or hides
 * both list views if nothing was saved. Every server reply returns through onResult, keyed by
 * request type. Home data goes to parseHomeScreen, which builds beans for the adapter and rewrites
 * fromDate and toDate to the dates actually returned. The static ...For methods let other classes
 * in the package call private methods through a fragment reference.
 */
package com.fennevex.mpartnerdesk.crm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fennevex.mpartnerdesk.NavigationActivity;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.HomeScreenAdapter;
import com.fennevex.mpartnerdesk.androidfloatingbutton.FloatingActionButton;
import com.fennevex.mpartnerdesk.androidfloatingbutton.FloatingActionsMenu;
import com.fennevex.mpartnerdesk.bean.NewHomeScreenBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.crm.common.CrmPreferences;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.crm.event.EventDetailsFragment;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import app.sticky.RecyclerScrollListener;
import app.sticky.StickyHeaderDecoration;
import app.sticky.list.TouchDispatcher;

import java.text.ParseException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrmHomeFragment extends BaseAppFragment implements View.OnClickListener {
	PullToRefreshScrollView scrollRefresh;
	PullToRefreshRecyclerView recyclerRefresh;
	private Spinner viewSpinner;
	NetworkChecker networkChecker;
	FloatingActionButton offlineButton, refreshButton, pDeskButton;
	FloatingActionsMenu actionsMenu;
	private LinearLayout tableContainer;
	private LinearLayout recyclerContainer;
	HttpRequestTask serverTask;
	/**
	 * Static, so all instances share it; bindViews resets it to "" and onResult stores the JSON
	 * array text that was last parsed.
	 */
	private static String accumulatedJson;
	String department;
	String brCode;
	String meCode;
	ArrayList<NewHomeScreenBean> homeScreenBeans;
	/**
	 * Passed to listeners and request tasks in place of this.
	 */
	CrmHomeFragment self = this;
	HomeScreenAdapter homeAdapter;
	/**
	 * Chooses how onResult combines a home reply with accumulatedJson: 0 replaces it, while 1 and
	 * 2 merge with it; the refresh button and the "success" reply set it back to 0.
	 */
	int syncMode = 0;
	/**
	 * Start and end of the requested range; first set to seven days around today, then overwritten
	 * by parseHomeScreen with the first and last onDate received.
	 */
	String fromDate;
	String toDate;
	String pendingMeCode;
	Boolean firstLoad = true;

	/**
	 * Casts the host to CrmMainActivity, so any other host activity throws ClassCastException
	 * here.
	 */
	private void openSyncFragment() {
		SyncMainFragment fragment = new SyncMainFragment();
		AppUtils2.subScreenOpened = true;
		((CrmMainActivity) getActivity()).pushFragment(fragment, "SyncMainFragment");
	}

	static void openEventDetailsFor(CrmHomeFragment fragment, int position) {
		fragment.openEventDetails(position);
	}

	/**
	 * Does nothing when no CRM view data is saved. Otherwise it fills the spinner from that data,
	 * keeps the selected position in AppUtils2.pendingIndex, and takes department from the extra
	 * value at that position; department is sent with every home request.
	 */
	private void setupCombo() throws JSONException {
		if (CrmPreferences.getCrmViewFor(getActivity()) != null) {
			AppUtils2.populateBranchSpinnerWithFlag(viewSpinner, getActivity(), CrmPreferences.getCrmViewFor(getActivity()), null,false);
			AppUtils2.pendingIndex = viewSpinner.getSelectedItemPosition();
			department = AppUtils2.getExtraValue(AppUtils2.pendingIndex);
		}
	}

	/**
	 * The reply arrives in onResult as getCrmAllCombos, which saves it and then calls setupCombo,
	 * so the spinner fills only after this request returns.
	 */
	private void fetchCombos() {
		serverTask = new HttpRequestTask();
		serverTask.setUrl(AppUtils2.crmDashboardUrl);
		serverTask.setContext(getActivity());
		serverTask.setType("getCrmAllCombos");
		serverTask.setListener(self);
		serverTask.setShowProgress(true);
		ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("cmdAction", "getCrmAllCombos"));
		serverTask.setParams(requestParams);
		serverTask.execute("");
	}

	@SuppressLint("NewApi")
	private void bindListeners() {
		offlineButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		pDeskButton.setOnClickListener(this);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			tableContainer.setVisibility(View.VISIBLE);
			scrollRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			scrollRefresh.setOnRefreshListener(new ScrollViewRefreshListener(self));
		} else {
			recyclerContainer.setVisibility(View.VISIBLE);
			setupAdapter(new ArrayList<NewHomeScreenBean>());
			recyclerRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			recyclerRefresh.setmOnRefreshListener2(new RecyclerViewRefreshListener(self));
			recyclerRefresh.getRecyclerView().addOnItemTouchListener(new TouchDispatcher(getActivity(),new ItemClickListener(self)));
		}
		viewSpinner.setOnItemSelectedListener(new EmployeeSpinnerListener(self));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including returns from sub screens, where onCreateView does not
		// run again.
		CrmUtils.currentScreenTag = "HomeScreen";
	}

	@Override
	public void onStatus(int status) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.offlineFloatButton:
			AppUtils.logEvent(getActivity(),getActivity().getString(R.string.fb_crm_offilne_sync));
			actionsMenu.collapse();
			openSyncFragment();
			break;
		// syncMode 0 makes the reply replace the list; the range requested is whatever
		// parseHomeScreen last stored.
		case R.id.refreshFloatButton:
			syncMode = 0;
			actionsMenu.collapse();
			fetchHomeScreen(fromDate, toDate, brCode, meCode, true);
			break;
		// Finishes the CRM activity and reopens NavigationActivity with CLEAR_TOP and a flip
		// transition.
		case R.id.pDeskFloatButton:
			actionsMenu.collapse();
			if (getActivity() != null)
				getActivity().finish();
			AppUtils2.setCurrentLabel("deshboard");
			startActivity(new Intent(getActivity(), NavigationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			getActivity().overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
			break;
		}
	}

	static String buildSummaryFor(CrmHomeFragment fragment, JSONObject rowJSON) throws JSONException {
		return fragment.buildSummary(rowJSON);
	}

	/**
	 * position indexes homeAdapter. The row's selected data goes to EventDetailsFragment as a JSON
	 * string under "rowData", and the subScreenOpened and refreshing flags are set before the
	 * push.
	 */
	private void openEventDetails(int position) {
		androidx.fragment.app.Fragment fragment = new EventDetailsFragment();
		Bundle argements = new Bundle();
		AppUtils2.subScreenOpened = true;
		AppUtils2.refreshing = true;
		argements.putString("rowData", homeAdapter.getItem(position).getSelectedData().toString());
		fragment.setArguments(argements);
		((CrmMainActivity) getActivity()).pushFragment(fragment, "eventsDetails");
	}

	/**
	 * Called only from bindListeners, with an empty list. Later data goes through reloadAdapter,
	 * so the sticky header decoration, scroll listener, touch dispatcher and observer proxy are
	 * attached once. The observer proxy shares the same decoration.
	 */
	private void setupAdapter(ArrayList<NewHomeScreenBean> screenBeans) {
		homeAdapter.clear();
		homeAdapter.addAll(screenBeans);
		final StickyHeaderDecoration decor = new StickyHeaderDecoration(homeAdapter);
		recyclerRefresh.getRecyclerView().addItemDecoration(decor);
		final RecyclerScrollListener listener = new RecyclerScrollListener(
				recyclerRefresh.getRecyclerView(), decor);
		recyclerRefresh.getRecyclerView().addOnItemTouchListener(listener);
		recyclerRefresh.getRecyclerView().setAdapter(homeAdapter);
		RecyclerLinear linearManager = new RecyclerLinear(getActivity(), (toLayoutOrientation(getResources()
				.getConfiguration().orientation)), false);
		recyclerRefresh.getRecyclerView().setLayoutManager(linearManager);
		recyclerRefresh.getRecyclerView().addOnItemTouchListener(new TouchDispatcher(getActivity(),new EmptyItemClickListener(self)));
		homeAdapter.registerAdapterDataObserver(new AdapterObserverProxy(self, decor));
	}

	/**
	 * Must run before bindListeners, which uses every view found here; it also creates
	 * homeAdapter, which setupAdapter needs.
	 */
	private void bindViews(View rootView) throws JSONException {
		syncMode = 0;
		accumulatedJson = "";
		homeScreenBeans = new ArrayList<NewHomeScreenBean>();
		viewSpinner = rootView.findViewById(R.id.homeViewForSpinner);
		homeAdapter = new HomeScreenAdapter(getActivity());
		tableContainer = rootView.findViewById(R.id.homeScreenTableLayout);
		recyclerContainer = rootView.findViewById(R.id.homeScreenRecyclerView);
		scrollRefresh = rootView.findViewById(R.id.homescreen_pulltoRefreshScrollView);
		recyclerRefresh = rootView.findViewById(R.id.homescreen_pullToRefreshRecyclerView);
		offlineButton = rootView.findViewById(R.id.offlineFloatButton);
		refreshButton = rootView.findViewById(R.id.refreshFloatButton);
		pDeskButton = rootView.findViewById(R.id.pDeskFloatButton);
		networkChecker = new NetworkChecker(getActivity());
		FrameLayout backDrop = rootView.findViewById(R.id.frame_layout);
		// The backdrop starts fully transparent; MenuOverlayListener receives the same frame
		// together with the menu updates.
		backDrop.getBackground().setAlpha(0);
		actionsMenu = rootView.findViewById(R.id.multiple_actions);
		actionsMenu.setOnFloatingActionsMenuUpdateListener(new MenuOverlayListener(self, backDrop));
		AppUtils.logEvent(getActivity(),getActivity().getString(R.string.fb_crm_home_view));
	}

	static void fetchHomeScreenFor(CrmHomeFragment fragment, String fromDate, String toDate, String brCode,
			String meCode, boolean showDialog) {
		fragment.fetchHomeScreen(fromDate, toDate, brCode, meCode, showDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		CrmUtils.currentScreenTag = "HomeScreen";
		AppUtils2.setCurrentLabel("HomeScreen");
		View rootView = inflater.inflate(R.layout.layout_newcrmhomescreen,
				container, false);
		// Any failure during setup is only printed, and the view is returned partly set up.
		try {
			bindViews(rootView);
			// The flag defaults to true, so CrmTransActivity opens whenever the key has never been
			// written; this class never writes it.
			if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("IS_OPENED_HOME_FIRST_TIME", true)) {
				startActivity(new Intent(getActivity(), CrmTransActivity.class));
			}
			// Combos are fetched only when online and nothing is saved; in every other case the
			// saved data is used, and offline with nothing saved setupCombo does nothing.
			if (networkChecker.isConnected()) {
				if (CrmPreferences.getCrmViewFor(getActivity()) == null) {
					fetchCombos();
				} else {
					setupCombo();
				}
			} else {
				setupCombo();
			}
			bindListeners();
			if (networkChecker.isConnected()) {
				recyclerRefresh.setVisibility(View.VISIBLE);
				scrollRefresh.setVisibility(View.VISIBLE);
				fromDate = DateUtils.addDaysToSlashDate(DateUtils.currentDate(), -7);
				toDate = DateUtils.addDaysToSlashDate(DateUtils.currentDate(), 7);
				brCode = AppUtils2.getDefaultString("brCode", getActivity());
				meCode = AppUtils2.getDefaultString("meCode", getActivity());
				fetchHomeScreen(fromDate, toDate, brCode, meCode, true);
			} else {
				// onResult saves the raw text of each home reply under this key, so offline start
				// shows the most recent single reply, not the merged list.
				String data = AppUtils2.getDefaultString("crmsyncdata", getActivity());
				if (data != null && !"".equals(data)) {
					recyclerRefresh.setVisibility(View.VISIBLE);
					scrollRefresh.setVisibility(View.VISIBLE);
					parseHomeScreen(new JSONArray(data));
				} else {
					recyclerRefresh.setVisibility(View.GONE);
					scrollRefresh.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Clears and notifies, then adds and notifies again, so the recycler rebinds from scratch with
	 * the new beans.
	 */
	private void reloadAdapter(ArrayList<NewHomeScreenBean> screenBeans) {
		homeAdapter.clear();
		homeAdapter.notifyDataSetChanged();
		homeAdapter.addAll(screenBeans);
		homeAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResult(String response, String type) throws Exception {
		switch (type) {
		case "getCrmAllCombos":
			CrmPreferences.saveCrmData(getActivity(), response);
			setupCombo();
			break;
		case "getCrmHomeScreenDetailwithDate":
			// Cached before merging, so the cache holds only this reply.
			AppUtils2.putDefaultString("crmsyncdata", response, getActivity());
			// mode 1 appends the new page, mode 2 prepends it; the joined JSON arrays are merged into one
			if (syncMode == 1) {
				// Example: "[{a},{b}]" + "[{c}]" gives "[{a},{b},{c}]", and an empty page adds nothing.
				accumulatedJson = CrmUtils.mergeArrays(accumulatedJson, response);
			} else if (syncMode == 2) {
				// Same merge, but the new response goes in front of the held array.
				accumulatedJson = CrmUtils.mergeArrays(response, accumulatedJson);
			} else {
				accumulatedJson = response;
			}
			parseHomeScreen(new JSONArray(accumulatedJson));
			break;
		// Stores pendingMeCode as the default meCode and reselects the branch. It then resets the
		// range to seven days either side of today and mode 0, and requests the home data again.
		case "success":
			AppUtils2.putDefaultString("meCode", pendingMeCode, getActivity());
			AppUtils2.selectCurrentBranch(getActivity());
			meCode = AppUtils2.getDefaultString("meCode", getActivity());
			fromDate = DateUtils.addDaysToSlashDate(DateUtils.currentDate(), -7);
			toDate = DateUtils.addDaysToSlashDate(DateUtils.currentDate(), 7);
			syncMode = 0;
			fetchHomeScreen(fromDate, toDate, brCode, meCode, true);
			break;
		}
	}

	/**
	 * Each call creates a new task and overwrites serverTask; the reply is handled in onResult
	 * under getCrmHomeScreenDetailwithDate, and department comes from the last setupCombo.
	 */
	private void fetchHomeScreen(String fromDate, String toDate, String brCode,
			String meCode, boolean showDialog) {
		serverTask = new HttpRequestTask();
		serverTask.setUrl(AppUtils2.crmDashboardUrl);
		serverTask.setContext(getActivity());
		serverTask.setShowProgress(showDialog);
		serverTask.setType("getCrmHomeScreenDetailwithDate");
		serverTask.setListener(self);
		ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("cmdAction","getCrmHomeScreenDetailwithDate"));
		requestParams.add(new BasicNameValuePair("fromDate", fromDate));
		requestParams.add(new BasicNameValuePair("toDate", toDate));
		requestParams.add(new BasicNameValuePair("department", department));
		requestParams.add(new BasicNameValuePair("brCode", brCode));
		requestParams.add(new BasicNameValuePair("meCode", meCode));
		serverTask.setParams(requestParams);
		serverTask.execute("");
	}

	/**
	 * Rows are kept in server order, and the first and last onDate become fromDate and toDate. An
	 * empty array leaves both dates unchanged and empties the adapter.
	 */
	private void parseHomeScreen(JSONArray json) throws JSONException,
			ParseException {
		int length = json.length();
		ArrayList<NewHomeScreenBean> screenBeans = new ArrayList<NewHomeScreenBean>();
		long lastMonthYear = 0;
		String monthYear = "";
		for (int i = 0; i < length; i++) {
			JSONObject rowJson = json.getJSONObject(i);
			String onDate = rowJson.getString("onDate");
			String rowMonthYear = DateUtils.monthYear(onDate);
			if (i == 0) {
				fromDate = onDate;
			}
			if (i == length - 1) {
				toDate = onDate;
			}
			// a new month starts a new header group
			if (!monthYear.equals(rowMonthYear)) {
				lastMonthYear = lastMonthYear + 1;
				monthYear = rowMonthYear;
			}
			NewHomeScreenBean homeScreenBean = new NewHomeScreenBean(
					lastMonthYear, DateUtils.dayOfMonth(onDate),
					DateUtils.weekdayName(onDate), monthYear,
					buildSummary(rowJson), rowJson);
			homeScreenBean.setOnDate(onDate);
			screenBeans.add(homeScreenBean);
		}
		recyclerRefresh.onRefreshComplete();
		scrollRefresh.onRefreshComplete();
		// With exactly 15 rows, the list scrolls to position 6 before the adapter is reloaded.
		if (json.length() == 15)
			recyclerRefresh.getRecyclerView().getLayoutManager().scrollToPosition(6);
		reloadAdapter(screenBeans);
	}

	/**
	 * Reads the first int of each of the six arrays; a missing key throws JSONException. Zero or
	 * negative counts are left out, and a count of 1 takes the singular. For example, meeting [2],
	 * task [1] and the rest [0] give "2 Meetings, 1 Task", and all zeros give "".
	 */
	private String buildSummary(JSONObject rowJSON) throws JSONException {
		ArrayList<String> splits = new ArrayList<String>();
		int meetings = rowJSON.getJSONArray("meeting").getInt(0);
		if (meetings > 0) {
			splits.add(String.valueOf(meetings)
					+ (meetings > 1 ? " Meetings" : " Meeting"));
		}
		int tasks = rowJSON.getJSONArray("task").getInt(0);
		if (tasks > 0) {
			splits.add(String.valueOf(tasks)
					+ (tasks > 1 ? " Tasks" : " Task"));
		}
		int followups = rowJSON.getJSONArray("followup").getInt(0);
		if (followups > 0) {
			splits.add(String.valueOf(followups)
					+ (followups > 1 ? " Follow Ups" : " Follow Up"));
		}
		int leads = rowJSON.getJSONArray("newlead").getInt(0);
		if (leads > 0) {
			splits.add(String.valueOf(leads)
					+ (leads > 1 ? " New Leads" : " New Lead"));
		}
		int opportunities = rowJSON.getJSONArray("newopp").getInt(0);
		if (opportunities > 0) {
			splits.add(String
					.valueOf(opportunities)
					+ (opportunities > 1 ? " New Opportunities"
							: " New Opportunity"));
		}
		int greetings = rowJSON.getJSONArray("greetings").getInt(0);
		if (greetings > 0) {
			splits.add(String.valueOf(greetings)
					+ (greetings > 1 ? " Greetings" : " Greeting"));
		}
		return splits.size() == 0 ? "" : TextUtils.join(", ", splits);
	}

	// portrait lays the list out vertically (1), anything else horizontally (0)
	private int toLayoutOrientation(int configOrientation) {
		return configOrientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
	}

}

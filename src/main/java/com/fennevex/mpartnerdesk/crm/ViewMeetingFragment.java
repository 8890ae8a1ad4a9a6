/*
 * Shows the user's meetings grouped by date and loads more of them with pull-to-refresh. Creation
 * picks a user code and type from stored preferences and requests the default load for today.
 * onResult keeps the JSON reply in the static cachedJson, merging newer or older pages into it,
 * and applyResponse then draws it. Below API 14 meetings are drawn as card rows in a TableLayout
 * inside a pull-to-refresh scroll view; otherwise they are parsed into ViewMeetingBean items for a
 * RecyclerView adapter with sticky headers. fetchMode, set by fetchMeetings, tells onResult how to
 * combine each reply with the cache.
 */
package com.fennevex.mpartnerdesk.crm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.sticky.RecyclerScrollListener;
import app.sticky.StickyHeaderDecoration;
import app.sticky.list.TouchDispatcher;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.ViewMeetingAdapter;
import com.fennevex.mpartnerdesk.bean.ViewMeetingBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.crm.common.CrmPreferences;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class ViewMeetingFragment extends BaseAppFragment {

	/**
	 * Index of the last entry in the latest array, or -1 when the array is empty.
	 */
	private int lastIndex;
	Spinner spinner;
	/**
	 * Used as the request listener in fetchMeetings.
	 */
	ViewMeetingFragment self = this;
	private TextView noRecordsView;
	private PullToRefreshRecyclerView recyclerRefresh;
	private PullToRefreshScrollView scrollRefresh;
	private TableLayout tableLayout;
	/**
	 * Set in onCreateView from preferences: PA with a BR code when loginfor is P, and PE with an
	 * ME code otherwise.
	 */
	String userCode, userType;
	/**
	 * Hold the meetDate of the first and last entries of the latest array drawn by renderTable or
	 * parseMeetings.
	 */
	String firstDate, lastDate;
	private View rootView;
	private LinearLayout tableContainer;
	private LinearLayout recyclerContainer;
	ViewMeetingAdapter adapter;

	HttpRequestTask httpTask,tempHttpTask;

	/**
	 * Cleared and refilled by parseMeetings, then handed to updateAdapter.
	 */
	ArrayList<ViewMeetingBean> meetings = new ArrayList<ViewMeetingBean>();
	private int fetchMode = 0; // 0 for default load, 1 for newer, 2 for older
	/**
	 * True until the first getMeetingDetail reply; only while it is true does fetchMeetings
	 * request a progress indicator.
	 */
	private Boolean isFirstLoad = true;
	/**
	 * Static, so the merged JSON array survives new instances of this fragment and can be redrawn
	 * without a request.
	 */
	private static String cachedJson;

	@SuppressWarnings("unused")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		CrmUtils.currentScreenTag = "ViewMeetingScreen";

		// The view is built once per instance, and later calls reuse it.
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.view_meeting, container, false);

			try {

				spinner = rootView.findViewById(R.id.Viewforspin);
				adapter = new ViewMeetingAdapter(getActivity());

				tableContainer = rootView.findViewById(R.id.linearTableLayout);

				recyclerContainer = rootView.findViewById(R.id.linearRecycler);

				noRecordsView = rootView.findViewById(R.id.tvNoRecordsFound);


				tableLayout = rootView.findViewById(R.id.commonTableLayout);
				recyclerRefresh = rootView.findViewById(R.id.recyclerviewReport);

				showHelpIfFirstTime();

				scrollRefresh = rootView.findViewById(R.id.viewMeeting_pullToRefresh);

				// The same API 14 test in applyResponse picks which of the two views gets redrawn,
				// so the two tests must stay in step.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					tableContainer.setVisibility(View.VISIBLE);
					scrollRefresh.setMode(PullToRefreshBase.Mode.BOTH);
					scrollRefresh.setPullLabel("");
					scrollRefresh.setOnRefreshListener(new ScrollRefreshListener(this));
				} else {
					recyclerContainer.setVisibility(View.VISIBLE);
					// Sticky-header setup happens once here with an empty list; data arrives later
					// through updateAdapter.
					setupRecycler(new ArrayList<ViewMeetingBean>());
					recyclerRefresh.setMode(PullToRefreshBase.Mode.BOTH);
					recyclerRefresh.setPullLabel("");

					recyclerRefresh.setmOnRefreshListener2(new RecyclerRefreshListener(this));

				}

				/********* populating branch spinner *****************/
				try {
					AppUtils2.populateBranchSpinnerWithFlag(spinner, getActivity(), CrmPreferences.getCrmViewFor(getActivity()), null, false);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// post delays the listener setup until the main thread's queue reaches it, which
				// is after this method returns.
				spinner.post(new SpinnerListenerSetup(this));

				// Today in dd/MM/yyyy is sent as fromDate, with an empty toDate and report type D,
				// the default load.
				String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
				if (AppUtils2.getDefaultString("loginfor", getActivity()).equals("P")) {
					userCode = AppUtils2.getDefaultString("loginBRCode", getActivity());

					userType = "PA";
					fetchMeetings(userCode, userType, "", today, "D");
				} else {

					userCode = AppUtils2.getDefaultString("loginMECode", getActivity());

					userType = "PE";
					fetchMeetings(userCode, userType, "", today, "D");
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		} else {

			// A reused view still attached to its old parent must be detached before it is
			// returned, or adding it again throws IllegalStateException.
			try {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
			// Without flagD the list is fetched again, reading the brCode and meCode keys that
			// onResult stores rather than the login keys.
			if (!AppUtils2.flagD) {
				if (AppUtils2.getDefaultString("loginfor", getActivity()).equals("P")) {
					userCode = AppUtils2.getDefaultString("brCode", getActivity());

					userType = "PA";
					fetchMeetings(userCode, userType, "", today, "D");
				} else {

					userCode = AppUtils2.getDefaultString("meCode", getActivity());

					userType = "PE";
					fetchMeetings(userCode, userType, "", today, "D");
				}

			} else {
				try {
					// With flagD set, the cached JSON is redrawn without a request and the flag is
					// cleared.
					applyResponse(cachedJson);
					AppUtils2.flagD = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return rootView;
	}

	/**
	 * Wires the RecyclerView: adapter, sticky-header decoration, touch listeners and layout
	 * manager. Any exception is printed, and setup stops at that step.
	 */
	public void setupRecycler(ArrayList<ViewMeetingBean> groupedList) {
		try {
			// Clear existing data before adding new items
			adapter.clear();
			adapter.addAll(groupedList);

			// One decoration instance is shared by the item decoration list, the scroll listener
			// and the data observer below.
			StickyHeaderDecoration decor = new StickyHeaderDecoration(adapter);

			recyclerRefresh.getRecyclerView().addItemDecoration(decor);

			RecyclerScrollListener decorScroll = new RecyclerScrollListener(recyclerRefresh.getRecyclerView(), decor);
			recyclerRefresh.getRecyclerView().addOnItemTouchListener(decorScroll);

			recyclerRefresh.getRecyclerView().setAdapter(adapter);

			int orientation = getResources().getConfiguration().orientation;

			RecyclerLinear rvLayoutManager = new RecyclerLinear(getActivity(), columnsFor(orientation), false);

			recyclerRefresh.getRecyclerView().setLayoutManager(rvLayoutManager);

			recyclerRefresh.getRecyclerView().addOnItemTouchListener(new TouchDispatcher(getActivity(), new MeetingItemClickListener(this)));
			adapter.registerAdapterDataObserver(new RecyclerDataObserver(this, decor));
		} catch (Exception e) {
			e.printStackTrace(); // Log the exception for debugging
		}
	}

	/**
	 * Replaces the adapter contents with the given list and redraws all rows.
	 */
	public void updateAdapter(ArrayList<ViewMeetingBean> groupedList) {

		adapter.clear();
		adapter.addAll(groupedList);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Portrait maps to 1; landscape and any other orientation map to 0.
	 */
	private int columnsFor(int orientation) {
		return orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
	}

	@Override
	public void onResult(String result, String type) throws Exception {

		// A success reply saves userCode under brCode when the stored meCode is 0, and under
		// meCode otherwise; these are the keys a reused view reads.
		if (type.equals("success")) {

			if (AppUtils2.getDefaultString("meCode", getActivity()).equals("0")) {
				AppUtils2.putDefaultString("brCode", userCode, getActivity());
			} else {
				AppUtils2.putDefaultString("meCode", userCode, getActivity());
			}

		} else if ("getMeetingDetail".equals(type)) {

			JSONArray resultArray = new JSONArray(result);
			boolean hasData = false;
			if (resultArray.length() != 0) {
				hasData = true;
			}
			// Newer results (mode 1) are appended and older ones (mode 2) prepended, as one array:
			// [a,b] + [c] -> [a,b,c].
			if (hasData) {
				// The fetch mode picks how the reply joins the cache; mode 0 is handled after this
				// block.
				if (fetchMode == 1) {
					cachedJson = CrmUtils.mergeArrays(cachedJson, result);
					applyResponse(cachedJson);
				} else if (fetchMode == 2) {
					cachedJson = CrmUtils.mergeArrays(result, cachedJson);
					applyResponse(cachedJson);
				}
			} else {
				// An empty reply shows this toast in every mode and ends both pull-to-refresh
				// states.
				Toast.makeText(getActivity(), "No More Data Available", Toast.LENGTH_SHORT).show();
				scrollRefresh.onRefreshComplete(); 
				recyclerRefresh.onRefreshComplete();

			}
			// Mode 0 replaces the cache with the reply even when it is empty, so an empty default
			// load draws an empty list.
			if (fetchMode == 0) {
				cachedJson = result;
				applyResponse(cachedJson);
			}
			// Cleared on any getMeetingDetail reply, so later fetches run without the progress
			// indicator.
			isFirstLoad = false;
		}
	}

	/**
	 * Draws the given JSON with the view chosen by API level, then ends that view's refresh state.
	 */
	private void applyResponse(String response) throws Exception {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			renderTable(response);
			scrollRefresh.onRefreshComplete();
		} else {
			parseMeetings(response);
			recyclerRefresh.onRefreshComplete();
		}
	}

	// render table for below api 14
	public void renderTable(String result) throws Exception {
		// Old rows are removed, so each call draws the whole array afresh.
		tableLayout.removeAllViews();

		JSONArray resultArray = new JSONArray(result);
		lastIndex = resultArray.length() - 1;

		// An empty array gets AppUtils2's empty row instead of meeting rows.
		if (lastIndex < 0) {
			AppUtils2.addEmptyRow(tableLayout, getActivity(), ContextCompat.getColor(getActivity(), R.color.lightgrey));

		} else {
			String date, time, name, location, purpose;
			String previousDate = "";
			// Walks the array from last to first, so the table lists entries in reverse order. A
			// date header is added whenever the date differs from the row drawn just before.
			for (int i = resultArray.length() - 1; i >= 0; i--) {

				JSONObject row = resultArray.getJSONObject(i);

				date = row.getString("meetDate");
				name = row.getString("meetByName");
				location = row.getString("location");
				purpose = row.getString("meetPurpose");
				time = row.getString("startTimetwelvehour");

				/********** getting first and last dates **************/
				if (i == 0) {
					// firstDate comes from index 0 and lastDate from the final index, whatever the
					// drawing order.
					firstDate = date;
				}
				if (i == resultArray.length() - 1) {
					lastDate = date;
				}

				if (!previousDate.equals(date)) {
					AppUtils2.addHeaderRow(tableLayout, getActivity(), date);
					previousDate = date;
				}

				TableRow tableRow = new TableRow(getActivity());
				TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT, 10);
				tableRow.setLayoutParams(tableRowParams);
				tableRow.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lightgrey));
				tableRow.setGravity(Gravity.CENTER_VERTICAL);
				// Each row keeps its own JSON object for the click listener.
				tableRow.setOnClickListener(new MeetingClickListener(this, row));

				FrameLayout cardLayout = buildCard(time, purpose, name, location);

				TableRow.LayoutParams cardParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
						TableRow.LayoutParams.WRAP_CONTENT, 10);
				cardLayout.setLayoutParams(cardParams);
				tableRow.addView(cardLayout);
				tableLayout.addView(tableRow);
			}

		}

	}

	// Opens the help screen until it has been seen once
	private void showHelpIfFirstTime() {
		// This method only reads the flag, which defaults to true, and never writes it, so the
		// help opens until something else stores false.
		SharedPreferences tempPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		boolean isFirstRun = tempPrefs.getBoolean("IS_OPENED_VIEW_FIRST_TIME", true);

		if (isFirstRun) {
			Intent intent = new Intent(getActivity(), HelpForViewScreen.class);
			startActivity(intent);
		}
	}

	/**
	 * Rebuilds meetings from the JSON array in order, tags each with a date group number, switches
	 * between the list and the no-records text, and pushes the list to the adapter. A parse error
	 * is printed and skips the adapter update.
	 */
	public void parseMeetings(String jsonResponse) {

		try {
			JSONArray resultArray = new JSONArray(jsonResponse);
			lastIndex = resultArray.length() - 1;
			groupCount = 0;
			meetings.clear();

			if (resultArray.length() > 0) {
				String date, weekday, meetByName, location, purpose, mode, time, status;
				String previousDate = "";
				for (int i = 0; i <= lastIndex; i++) {

					JSONObject row = resultArray.getJSONObject(i);

					date = row.getString("meetDate");
					weekday = row.getString("weekDay");
					meetByName = row.getString("meetByName");
					location = row.getString("location");
					purpose = row.getString("meetPurpose");
					mode = row.getString("meetMode");
					time = row.getString("startTimetwelvehour");
					status = row.getString("status");

					if (i == 0) {
						firstDate = date;
					}
					if (i == resultArray.length() - 1) {
						lastDate = date;
					}

					// groupCount rises at each date change, so dates A, A, B give groups 1, 1, 2.
					// With a single entry lastIndex is 0, so that entry keeps group 0.
					if (!previousDate.equals(date)) {
						if (!(lastIndex == 0)) {
							groupCount++;
							previousDate = date;

						}
					}

					ViewMeetingBean bean = new ViewMeetingBean(groupCount, date, weekday, meetByName, location, purpose, time, mode,
							row, status);
					meetings.add(bean);
				}
				recyclerRefresh.setVisibility(View.VISIBLE);
				noRecordsView.setVisibility(View.GONE);
			} else {
				recyclerRefresh.setVisibility(View.GONE);
				noRecordsView.setVisibility(View.VISIBLE);

			}

			updateAdapter(meetings);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The current date group number, reset at the start of each parseMeetings.
	 */
	long groupCount = 0L;

	@Override
	public void onStatus(int res) {
	}

	/**
	 * Inflates a meeting card, fills its four text fields and returns its CardView. The card
	 * itself is set non-clickable; clicks are handled by the enclosing table row.
	 */
	@SuppressLint("InflateParams")
	public CardView buildCard(String time, String title, String name, String location) {
		LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so renderTable sets the layout params afterwards.
		View v = mInflater.inflate(R.layout.cardview_viewmeeting, null);

		CardView frameLayout = v.findViewById(R.id.ViewMeetingCardView);
		frameLayout.setClickable(false);

		TextView tvTime = v.findViewById(R.id.tvTime);
		TextView tvTitle = v.findViewById(R.id.tvTitle);
		TextView tvName = v.findViewById(R.id.tvName);
		TextView tvLocation = v.findViewById(R.id.tvLocation);

		tvTime.setText(time);
		tvTitle.setText(title);
		tvName.setText(name);
		tvLocation.setText(location);
		return frameLayout;
	}

	@SuppressWarnings("deprecation")
	public void fetchMeetings(String userCode, String userType, String to, String from, String reportFor) {

		// D, O and N map to modes 0, 2 and 1; any other value keeps the previous mode.
		if (reportFor.equals("D")) {
			fetchMode = 0;
		} else if (reportFor.equals("O")) {
			fetchMode = 2;
		} else if (reportFor.equals("N")) {
			fetchMode = 1;
		}

		httpTask = new HttpRequestTask();
		httpTask.setUrl(AppUtils2.crmMeetingUrl);
		httpTask.setContext(getActivity());
		httpTask.setType("getMeetingDetail");
		httpTask.setListener(self);
		if (isFirstLoad) {
			httpTask.setShowProgress(true);
		}

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("cmdAction", "getNewMeetingDetail"));
		nameValuePairs.add(new BasicNameValuePair("userCode", userCode));
		nameValuePairs.add(new BasicNameValuePair("userType", userType));

		// Null dates are left out of the request, but an empty string is still sent, as the
		// default load does with toDate.
		if (to != null) {
			nameValuePairs.add(new BasicNameValuePair("toDate", to));

		}

		if (from != null) {
			nameValuePairs.add(new BasicNameValuePair("fromDate", from));

		}

		nameValuePairs.add(new BasicNameValuePair("reportFor", reportFor));
		nameValuePairs.add(new BasicNameValuePair("dataFor", "All"));

		httpTask.setParams(nameValuePairs);
		httpTask.execute("");
	}

}

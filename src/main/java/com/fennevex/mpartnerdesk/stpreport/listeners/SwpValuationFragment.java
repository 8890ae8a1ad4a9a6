/*
 * Builds the SWP valuation report screen. A filter panel holds a group picker dialog, an employee
 * spinner, an investor spinner and a Live/Non Live segment. It sends a getSWPValuation request
 * through HttpRequestTask, with this fragment as the listener. onResult routes each reply by its
 * action string, and handleSwpResponse builds the row list: the total row first, then the details,
 * then a "Read Notes" footer last. That list goes to SwpAdapter. Row taps come back through
 * onDetailSelected, which uses the same list positions to open either a notes dialog or
 * SwpDetailsFragment. The inflated rootView is cached and reused, so the filters and results
 * survive a trip to the detail screen and back.
 */
package com.fennevex.mpartnerdesk.stpreport.listeners;

import android.app.Dialog;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import app.sticky.StickyHeaderDecoration;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennevex.mpartnerdesk.NotesDialogFragment;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.SearchAdapter;
import com.fennevex.mpartnerdesk.adapter.SwpAdapter;
import com.fennevex.mpartnerdesk.bean.SearchBean;
import com.fennevex.mpartnerdesk.bean.swpvaluation.SWPTotal;
import com.fennevex.mpartnerdesk.bean.swpvaluation.SwpDetail;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.SwpDetailCallback;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.segmentedcontrol.SegmentedGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwpValuationFragment extends BaseAppFragment implements
		Response.ErrorListener, View.OnClickListener, SwpDetailCallback,
		RadioGroup.OnCheckedChangeListener {

	private LinearLayout contentLayout;
	private RadioButton nonLiveRadio;
	private RadioButton liveRadio;
	TextView groupTextView;
	private TextView groupLabel;
	private boolean contentExpanded = true;
	private View rootView;
	SWPTotal swpTotal;
	private LinearLayout titleLayout;
	private Button detailButton;
	String groupCode;
	String userCode;
	/**
	 * Static, so the status last chosen is shared by every instance and outlives this one. It is
	 * read by buildSwpValuationParams and onDetailSelected.
	 */
	private static String swpStatus = "Live";
	Spinner employeeSpinner;
	private ImageView arrowImageView;
	private TextView noRecordsTextView;
	private RecyclerView reportRecyclerView;
	private SwpAdapter swpAdapter;
	/**
	 * Set to this in onCreateView. It is the listener handed to HttpRequestTask and SearchAdapter,
	 * so it must be set before any request or group dialog.
	 */
	BaseAppFragment callbackHost;
	private Spinner investorSpinner;
	/**
	 * Index 0 is the total row and the last index is the footer. The positions passed to
	 * onDetailSelected index straight into this list.
	 */
	ArrayList<SwpDetail> swpDetails;
	StickyHeaderDecoration adapterObserver;

	/**
	 * Builds an investor-menu request for the current groupCode, signed with the session id stored
	 * in default preferences.
	 */
	final ArrayList<NameValuePair> buildGroupMenuParams() {

		ArrayList<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
		request.add(new BasicNameValuePair("type", "investor"));
		request.add(new BasicNameValuePair("cmbGrp", groupCode));
		request.add(new BasicNameValuePair("sessionid", AppUtils2
				.getDefaultString("sessionId", getActivity())));
		return request;
	}

	/*
	 * Network Call to get SWP Valuation data
	 */
	private void fetchSwpValuation() {
		// Uses the same "getSWPValuation" string that the onResult switch matches to reach
		// handleSwpResponse.
		HttpRequestTask swpTask = new HttpRequestTask();
		swpTask.setUrl(AppUtils2.mobApp4Url);
		swpTask.setContext(getActivity());
		swpTask.setType("getSWPValuation");
		swpTask.setListener(callbackHost);
		swpTask.setShowProgress(Boolean.valueOf(true));
		swpTask.setParams(buildSwpValuationParams());
		swpTask.execute("");
	}

	private ArrayList<NameValuePair> buildSwpValuationParams() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmdAction", "getSWPValuation"));
		// An empty or null groupCode falls back to the stored brCode.
		if (TextUtils.isEmpty(groupCode)) {
			params.add(new BasicNameValuePair("groupCode", AppUtils2
					.getDefaultString("brCode", getActivity())));
		} else {
			params.add(new BasicNameValuePair("groupCode", groupCode));
		}
		// Position 0 is treated as no specific investor and sent as "ALL". Any other position is
		// turned into a code by AppUtils2.getCodeKey.
		if(investorSpinner.getSelectedItemPosition() == 0){
			params.add(new BasicNameValuePair("cmbInv", "ALL"));
		}else{
			params.add(new BasicNameValuePair("cmbInv",AppUtils2.getCodeKey(investorSpinner.getSelectedItemPosition())));
		}
		// Reads the static status, so the segment handlers must set it before calling
		// fetchSwpValuation.
		params.add(new BasicNameValuePair("swpStatus", swpStatus));
		return params;
	}

	/**
	 * Must follow bindViews, because every view used here is assigned there.
	 */
	private void setupListeners() {
		groupTextView.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
		detailButton.setOnClickListener(this);
		initEmployeeSpinner();

	}

	private void initEmployeeSpinner() {

		// Posted so the listener is attached only after onCreateView() returns. By then loadEmployeeList,
		// which runs after setupListeners, has already filled the spinner.
		employeeSpinner.post(new SpinnerListenerSetter(this));
	}

	/**
	 * Flips the panel and the arrow together. contentExpanded must stay in step with
	 * handleSwpResponse, which also collapses the panel and sets the flag to false.
	 */
	private void toggleContent() {
		if (!contentExpanded) {
			arrowImageView.setImageResource(R.drawable.uparrow);
			AppUtils2.expandView(contentLayout);
			contentExpanded = true;
		} else {
			arrowImageView.setImageResource(R.drawable.downimage);
			AppUtils2.collapseView(contentLayout);
			contentExpanded = false;
		}
	}

	/**
	 * Expects the stored "EmployeeList" string to be JSON with a "rows" array. A missing or
	 * malformed value throws JSONException, which onCreateView catches. The investor spinner
	 * starts from an empty array, so only its hint shows until a "selectgroup" result refills it.
	 */
	private void loadEmployeeList() throws JSONException {
		String employeeJson = AppUtils2.getDefaultString("EmployeeList", getActivity());
		JSONObject property = new JSONObject(employeeJson);
		JSONArray employeeArray = property.getJSONArray("rows");
		AppUtils2.populateBranchSpinner(employeeSpinner, getActivity(),
				employeeArray, null);
		
		JSONArray inv = new JSONArray();
		AppUtils2.populateCodeSpinner(investorSpinner, getActivity(),
				inv, getResources().getString(R.string.spi_Select_Investor));
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils2.setCurrentLabel("LiveSWPReport");
	}

	/**
	 * Both branches set swpStatus first, because the request parameters read it. They then fetch
	 * only if validateGroup accepts the current group text.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
		case R.id.swpLiveBtn:
			swpStatus = "Live";
			if (AppUtils2.validateGroup(groupTextView.getText().toString(), getActivity()))
				fetchSwpValuation();
			break;
		case R.id.swpNonLiveBtn:
			swpStatus = "Non Live";
			if (AppUtils2.validateGroup(groupTextView.getText().toString(), getActivity()))
				fetchSwpValuation();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.swpTitleLayout:
			toggleContent();
			break;
		case R.id.getSWPDetailButton:
			if (AppUtils2.validateGroup(groupTextView.getText().toString(), getActivity()))
				fetchSwpValuation();
			break;
		case R.id.selGroupTextView:
			// A bad stored "groups" value only prints the stack trace, and no dialog opens.
			try {
				showGroupSelectionDialog();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Lists the stored groups in a searchable full-screen dialog. Each row's data[0] and data[1]
	 * become a SearchBean. Choosing an entry is handled by SearchAdapter through callbackHost.
	 */
	public void showGroupSelectionDialog() throws JSONException {
		ArrayList<SearchBean> searchList = new ArrayList<SearchBean>();
		final ListView modeList;
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.layout_popup);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(getString(R.string.group_popupTitle));

		final EditText editText = (EditText) dialog
				.findViewById(R.id.searchdata);
		modeList = dialog.findViewById(R.id.listview01);

		String groups = AppUtils2.getDefaultString("groups", getActivity());
		JSONObject jobj = new JSONObject(groups);
		JSONArray jarr = jobj.optJSONArray("rows");
		// Starts at 1, so the first row is skipped. For example, 4 rows yield 3 entries, from
		// indexes 1 to 3.
		for (int i = 1; i < jarr.length(); i++) {
			JSONArray jData = jarr.getJSONObject(i).getJSONArray("data");

			searchList.add(new SearchBean(jData.getString(0), jData
					.getString(1)));
		}

		SearchAdapter searchAdapter = new SearchAdapter(getActivity(), searchList,
				callbackHost, dialog);
		modeList.setAdapter(searchAdapter);
		// Filters once with the current, initially empty, text so the list is filled before
		// anything is typed.
		searchAdapter.filter(editText.getText().toString());

		editText.addTextChangedListener(new SearchTextWatcher(this, editText,
				searchAdapter));

		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.copyFrom(dialog.getWindow().getAttributes());
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;

		// The MATCH_PARENT size is applied after show(), on the window of the dialog being
		// displayed.
		dialog.show();
		dialog.getWindow().setAttributes(wmlp);
		dialog.setOnDismissListener(new GroupDialogDismissListener(this));

	}

	/**
	 * The adapter starts with an empty list, and its sticky-header decoration is rebuilt whenever
	 * results arrive. Both radio buttons get an empty StateListDrawable, so no button indicator is
	 * drawn beside their text.
	 */
	private void bindViews(View rootView) {
		titleLayout = (LinearLayout) rootView
				.findViewById(R.id.swpTitleLayout);
		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.swpContentLayout);
		noRecordsTextView = (TextView) rootView
				.findViewById(R.id.sipNoRecordsTextView);
		arrowImageView = (ImageView) rootView
				.findViewById(R.id.swpArrowImageView);
		SegmentedGroup typeSegment = (SegmentedGroup) rootView
				.findViewById(R.id.swpTypSegment);
		liveRadio = rootView.findViewById(R.id.swpLiveBtn);
		employeeSpinner = (Spinner) rootView
				.findViewById(R.id.viewForSpinner);
		groupLabel = rootView.findViewById(R.id.group);
		groupTextView = rootView.findViewById(R.id.selGroupTextView);
		investorSpinner = rootView.findViewById(R.id.investorSpinner);
		nonLiveRadio = rootView.findViewById(R.id.swpNonLiveBtn);
		detailButton = rootView.findViewById(R.id.getSWPDetailButton);
		reportRecyclerView = (RecyclerView) rootView
				.findViewById(R.id.sipReportRecyclerView);

		reportRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false));
		swpAdapter = new SwpAdapter(getActivity(), new ArrayList<SwpDetail>(), false,
				this);
		reportRecyclerView.setAdapter(swpAdapter);
		adapterObserver = new StickyHeaderDecoration(swpAdapter);
		reportRecyclerView.addItemDecoration(adapterObserver);
		swpTotal = new SWPTotal();
		swpDetails = new ArrayList<SwpDetail>();
		typeSegment.setOnClickListener(this);
		typeSegment.setOnCheckedChangeListener(this);
		typeSegment.setTintColor(getResources().getColor(R.color.newBlueColor));
		// Checked after the listener is attached at the line above, so Live starts selected.
		typeSegment.check(R.id.swpLiveBtn);

		liveRadio.setButtonDrawable(new StateListDrawable());
		nonLiveRadio.setButtonDrawable(new StateListDrawable());
	}

	/**
	 * Only the first call inflates and initialises the view. It clears the group search keys,
	 * binds the views, attaches the listeners and fills the spinners, in that order. Later calls
	 * return the cached view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		AppUtils2.setCurrentLabel("LiveSWPReport");
		try {
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.fragment_swpvaluation,
						container, false);
				callbackHost = SwpValuationFragment.this;
				AppUtils2.setupActionBar(getActivity());
				AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
				AppUtils2.putDefaultString("groupidsearch", "", getActivity());
				bindViews(rootView);
				setupListeners();
				loadEmployeeList();
			} else {
				// Reuse the view inflated earlier; detach it from its old parent first
				try {
					((ViewGroup) rootView.getParent()).removeView(rootView);
				} catch (Exception e) {
					// A failed detach is only logged, and the cached view is still returned.
					e.printStackTrace();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rootView;
	}

	/**
	 * Replaces the total and the list on every reply. For example, 3 details give 5 rows: the
	 * total at 0, the details at 1 to 3, and the footer at 4. The adapter is updated only when
	 * details exist. An empty data object, an empty swpDetail array or a non-success status hides
	 * the list and shows the no-records text.
	 */
	private void handleSwpResponse(JSONObject valuation) throws JSONException {
		String status = valuation.getString("status");
		swpTotal = new SWPTotal();
		swpDetails = new ArrayList<SwpDetail>();
		if (status.equalsIgnoreCase("success")) {
			JSONObject dataJObj = valuation.getJSONObject("data");
			if (dataJObj.length() > 0) {
				JSONObject totalObj = dataJObj.getJSONObject("total");
				SwpDetail total = new SwpDetail();
				// The total row carries only GRAND_INSTAMT. No other field is set on it.
				total.setINSTAMT(totalObj.getString("GRAND_INSTAMT"));

				swpDetails.add(total);
				JSONArray swpDetailArray = dataJObj.getJSONArray("swpDetail");
				if (swpDetailArray.length() > 0) {
					reportRecyclerView.setVisibility(View.VISIBLE);
					noRecordsTextView.setVisibility(View.GONE);

					Gson gson = new Gson();
					// SwpDetailListType supplies the generic type, so Gson builds an
					// ArrayList<SwpDetail> and not untyped maps.
					Type typeToken = new SwpDetailListType(this).getType();
					ArrayList<SwpDetail> details = gson.fromJson(
							swpDetailArray.toString(), typeToken);
					swpDetails.addAll(details);
					
					//Add a footer to display 'Read Notes'
					SwpDetail footer = new SwpDetail();
					footer.setNAME("Read Notes");
					swpDetails.add(footer);
					
					// Passes the live radio state so the adapter renders rows for the mode of
					// these results.
					swpAdapter.updateData(swpDetails, liveRadio.isChecked());
					// The old decoration is removed before a new one is built on the updated
					// adapter, so decorations do not pile up on repeated fetches.
					reportRecyclerView.removeItemDecoration(adapterObserver);
					adapterObserver = new StickyHeaderDecoration(swpAdapter);
					reportRecyclerView.addItemDecoration(adapterObserver);

					// Collapses the filter panel once results are shown and keeps contentExpanded
					// in step.
					arrowImageView.setImageResource(R.drawable.downimage);
					AppUtils2.collapseView(contentLayout);
					contentExpanded = false;

				} else {
					reportRecyclerView.setVisibility(View.GONE);
					noRecordsTextView.setVisibility(View.VISIBLE);
				}
			} else {
				reportRecyclerView.setVisibility(View.GONE);
				noRecordsTextView.setVisibility(View.VISIBLE);
			}
		} else {
			// On failure, shows the server's "message" field as an alert.
			AppUtils2.showAlert(valuation.getString("message"), getActivity());
			reportRecyclerView.setVisibility(View.GONE);
			noRecordsTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

	/**
	 * Dispatches on the action string that the request task reports back.
	 */
	@Override
	public void onResult(String response, String action) throws Exception {

		JSONObject responseObj;
		switch (action) {
		case "EmployeeComboChanged":
			// When the stored meCode is "0", the selected code is saved as brCode. Otherwise it
			// overwrites meCode.
			if (AppUtils2.getDefaultString("meCode", getActivity()).equals("0")) {

				AppUtils2.putDefaultString("brCode", userCode, getActivity());
			} else {
				AppUtils2.putDefaultString("meCode", userCode, getActivity());
			}
			noRecordsTextView.setVisibility(View.GONE);

			break;
		case "showMAAcntMenu":
			// The response holds sections separated by "----". The first section is stored as the
			// "groups" data that showGroupSelectionDialog later reads, and the search keys are
			// reset.
			AppUtils2.putDefaultString("groups", response.split("----")[0], getActivity());
			AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
			AppUtils2.putDefaultString("groupidsearch", "", getActivity());
			break;
		case "selectgroup":
			// The second section holds the investor rows. The spinner is refilled with the hint
			// first, so position 0 still means "ALL".
			String jsonStr = response.split("----")[1];
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray invArr = obj.getJSONArray("rows");
			AppUtils2.populateCodeSpinner(investorSpinner, getActivity(),
					invArr, getResources().getString(R.string.spi_Select_Investor));
			break;
		case "getSWPValuation":
			responseObj = new JSONObject(response);
			handleSwpResponse(responseObj);
			break;
		default:
			break;
		}

	}

	@Override
	public void onStatus(int status) {

	}

	/**
	 * Relies on the list layout built in handleSwpResponse. The last position opens the notes
	 * dialog, and any other position opens the detail screen for that row.
	 */
	@Override
	public void onDetailSelected(int position, SwpDetail selectedDetail) {

		SwpDetailsFragment fragment;

		// The last row is the 'Read Notes' footer
		if (position == swpDetails.size() - 1) {
			StringBuilder builder = new StringBuilder();
			
			builder.append(getActivity().getString(R.string.liveSWPNote));
			
			// The common note is followed by the live or non-live note, chosen by the static
			// status.
			if (swpStatus.equals("Live")) {
				builder.append(getActivity().getString(R.string.liveSWPNoteForLive));
			} else {
				builder.append(getActivity().getString(R.string.liveSWPNoteForNonLive));
			}
			NotesDialogFragment dialogFragment = NotesDialogFragment
					.newInstance(false, builder.toString());
			dialogFragment.show(getFragmentManager(), "dialog");
		} else {

			SwpDetail detail = swpDetails.get(position);
			// The live flag comes from the radio button, not from swpStatus.
			fragment = SwpDetailsFragment.newInstance(detail,
					liveRadio.isChecked());
			final androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
			// The back-stack entry is named after the count before the push. For example, with 2
			// entries it is named "2".
			final int backStackId = fragmentManager.getBackStackEntryCount();

			androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.content_frame, fragment);
			fragmentTransaction.addToBackStack(String.valueOf(backStackId));
			fragmentTransaction.commit();

		}
	}

}

/*
 * Builds a report screen with a collapsible filter panel, a results list and a popup for searching
 * groups. The panel holds an employee spinner, a group search field, an investor spinner and a go
 * button. onCreateView inflates and wires the views once and caches rootView. onResume requests
 * the group list, and the group search dialog later reads that list back from stored preferences.
 * The go button sends a report request. Every HttpRequestTask here reports to hostFragment, so
 * each response returns through onResult with the type tag set on its request. Request parameters
 * come from the stored brCode and sessionId values plus the groupCode and investorCode fields.
 */
package com.fennevex.mpartnerdesk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.adapter.AccountInsightAdapter;
import com.fennevex.mpartnerdesk.adapter.SearchAdapter;
import com.fennevex.mpartnerdesk.bean.AccountInsightBean;
import com.fennevex.mpartnerdesk.bean.SearchBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.common.ResponseParser;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public class AccountInsightFragment extends BaseAppFragment implements
		View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener {

	private TableRow slideRow;
	private LinearLayout slideLayout;
	private ImageView arrowIcon;
	/**
	 * Set to true next to each collapseView call and false next to each expandView call in
	 * onClick; the empty-result branch of onResult sets it to false without moving the panel.
	 */
	private boolean slideExpanded;
	TextView errorText;
	Spinner employeeSpinner;
	private Spinner investorSpinner;
	private Button goButton;
	TextView groupSearchText;
	/**
	 * Kept across onCreateView calls, so the layout, lookups and listeners are built only on the
	 * first call.
	 */
	View rootView;
	/**
	 * Always this fragment, given to every request as its listener so that responses reach
	 * onResult.
	 */
	BaseAppFragment hostFragment;
	HttpRequestTask request;
	ArrayList<NameValuePair> requestParams;
	RecyclerView reportRecycler;
	/**
	 * Null until the first setupReportList call; once set, later calls skip adding a second
	 * decoration, scroll listener and observer.
	 */
	private app.sticky.StickyHeaderDecoration stickyDecoration;
	AccountInsightAdapter reportAdapter = new AccountInsightAdapter();
	/**
	 * selectedEmployee is written to the brCode or meCode preference by a "success" response;
	 * groupCode is sent as cmbGrp.
	 */
	String selectedEmployee, groupCode;
	/**
	 * Key of the chosen investor, mapped from the spinner position; it is ignored when the
	 * placeholder entry is selected.
	 */
	private String investorCode;


	// listeners for different components
	private void setupListeners() {

		slideRow.setOnClickListener(this);
		groupSearchText.setOnClickListener(this);
		goButton.setOnClickListener(this);
		// The employee spinner's listener is attached through View.post, so it is set on a later
		// main-thread pass rather than during this setup.
		postSpinnerInit();
		// Touching the background hides the soft keyboard through onTouch.
		rootView.setOnTouchListener(this);
		investorSpinner.setOnItemSelectedListener(this);
	}

	private void postSpinnerInit() {
		this.employeeSpinner.post(new BranchSpinnerAttacher(this));
	}


	/**
	 * Replaced by every non-empty "go" response and reset in onActivityCreated().
	 */
	private ArrayList<AccountInsightBean> reportRows = new ArrayList<>();

	// find reference of the components
	private void bindViews() {
		slideRow = rootView.findViewById(R.id.slideRow);
		this.slideLayout = rootView.findViewById(R.id.slidlin);
		arrowIcon = rootView.findViewById(R.id.nvg);
		errorText = rootView.findViewById(R.id.error);
		employeeSpinner = rootView.findViewById(R.id.Viewforspin);
		goButton = rootView.findViewById(R.id.btngo);
		investorSpinner = rootView.findViewById(R.id.investorsp);
		groupSearchText = rootView.findViewById(R.id.searchgroup);
		// The panel starts with the flag false, which is the state where the next tap on slideRow
		// calls collapseView.
		slideExpanded = false;
		this.loadSpinners();
		AppUtils.logScreenView(getActivity(), this.getActivity().getString(R.string.fb_account_insight_report));
	}


	// load spinner options
	private void loadSpinners() {
		// Clearing the stored group search name and id stops a group picked earlier from carrying
		// into this screen.
		AppUtils2.putDefaultString("groupnamesearch", "", this.getActivity());
		AppUtils2.putDefaultString("groupidsearch", "", this.getActivity());
		// The stored EmployeeList value must be a JSON object holding a "rows" array; otherwise
		// the catch below only logs the error and both spinners stay unfilled.
		String str = AppUtils2.getDefaultString("EmployeeList", this.getActivity());

		JSONObject jsonObj;
		try {

			/************************** populate branch combo ******************************/
			jsonObj = new JSONObject(str);
			JSONArray contacts = jsonObj.getJSONArray("rows");
			AppUtils2.populateBranchSpinner(this.employeeSpinner,
					this.getActivity(), contacts, null);

			/*********************** populate code combo *********************************/
			JSONArray data = new JSONArray();
			// The investor spinner starts with an empty array, so it shows only the placeholder
			// until a "selectgroup" response fills it.
			AppUtils2.populateCodeSpinner(investorSpinner, getActivity(), data, getResources()
					.getString(R.string.spi_Select_Investor));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume asks again for the group list with progress hidden; the reply arrives in
		// onResult as "viewforchange", which stores it under "groups" for the search dialog.
		request = new HttpRequestTask();
		request.setUrl(AppUtils2.mobApp4Url);
		request.setContext(getActivity());
		request.setType("viewforchange");
		request.setListener(hostFragment);
		requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
		requestParams.add(new BasicNameValuePair("type", "group"));
		requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode",getActivity())));
		requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
		request.setShowProgress(false);
		request.setParams(requestParams);
		request.execute("");
	}

	// action performed on different events
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.slideRow: {
				if (slideExpanded) {
					slideExpanded = false;
					AppUtils2.expandView(slideLayout);
					arrowIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.arrow_up));
				} else {
					slideExpanded = true;
					AppUtils2.collapseView(slideLayout);
					arrowIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.arrow_down));
				}
				break;

			}
			case R.id.searchgroup: {
				try {
					showGroupSearchDialog();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			}
			case R.id.btngo: {
				// No request is sent unless AppUtils2.validateGroup accepts the text in the group
				// field.
				if (AppUtils2.validateGroup(
						groupSearchText.getText().toString(), this.getActivity())) {
					request = new HttpRequestTask();
					request.setUrl(AppUtils2.mobApp4Url);
					request.setContext(getActivity());
					request.setType("go");
					request.setListener(hostFragment);
					requestParams = new ArrayList<NameValuePair>();
					// buildRequestParams also assigns the requestParams field, so the list created
					// on the line above is dropped at once.
					requestParams = buildRequestParams("go");
					request.setShowProgress(true);
					request.setParams(requestParams);
					request.execute("");
				}
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> pr, View v, int position, long id) {
		// The position is turned into a key by AppUtils2.getCodeKey; buildRequestParams reads the
		// result later.
		investorCode = AppUtils2.getCodeKey(position);
	}

	@Override
	public boolean onTouch(View v, MotionEvent arg1) {
		AppUtils2.hideKeyboard(getActivity(), rootView);
		// Returning false lets the touch continue to the view's normal handling after the keyboard
		// is hidden.
		return false;
	}

	/**
	 * Throws JSONException when the stored "groups" string is not a JSON object; onClick catches
	 * and logs that.
	 */
	public void showGroupSearchDialog() throws JSONException {
		ArrayList<SearchBean> commentList = new ArrayList<SearchBean>();
		final Dialog dialog = new Dialog(this.getActivity());
		dialog.setContentView(R.layout.layout_popup);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(getString(R.string.group_popupTitle));
		final EditText searchEdittext = (EditText) dialog
				.findViewById(R.id.searchdata);
		final ListView listview = (ListView) dialog
				.findViewById(R.id.listview01);

		/********************** Parsing for populate group list ***********************/
		String str = AppUtils2.getDefaultString("groups", getActivity());
		JSONArray jsonArr = null;
		JSONObject jsonObj = null;

		jsonObj = new JSONObject(str);
		jsonArr = jsonObj.optJSONArray("rows");
		JSONArray rowData ;
		JSONObject cell ;
		// The loop starts at index 1, so the first element of "rows" never becomes an entry. Each
		// later row gives data[0] and data[1] to one SearchBean. For example, 4 rows produce 3
		// entries.
		for (int index = 1; index < jsonArr.length(); index++) {
			cell = jsonArr.getJSONObject(index);
			rowData=cell.getJSONArray("data");

			commentList.add(new SearchBean(rowData.getString(0), rowData.getString(1)));
		}

		final SearchAdapter com = new SearchAdapter(getActivity(),
				commentList, this.hostFragment, dialog);
		listview.setAdapter(com);
		// Filtering with the field's current text fills the list before the user types anything.
		com.filter(searchEdittext.getText().toString());
		searchEdittext.addTextChangedListener(new EditTextWatcher(this, searchEdittext, com));

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;

		dialog.show();
		// The full-screen width and height copied into lp are applied after show().
		dialog.getWindow().setAttributes(lp);
		dialog.setOnDismissListener(new GroupSearchDismissListener(this));
	}


	// setup report list
	public void setupReportList(ArrayList<AccountInsightBean> report) {
		// The adapter is refilled and reattached on every call; the layout manager is rebuilt each
		// time, using a count that depends on orientation.
		reportAdapter.clear();
		reportAdapter.addAll(report);
		reportRecycler.setAdapter(reportAdapter);

		int orientation = getResources().getConfiguration().orientation;

		int columnCount = getColumnCount(orientation);

		RecyclerLinear gridLayoutManager = new RecyclerLinear(getActivity(),
				columnCount, false);

		reportRecycler.setLayoutManager(gridLayoutManager);


		// The same decoration instance is shared with the scroll listener and the adapter observer
		// below. They are attached only once, since the retained view keeps them.
		if (stickyDecoration != null) {
			return;
		}
		app.sticky.StickyHeaderDecoration decoration = new app.sticky.StickyHeaderDecoration(
				reportAdapter);
		stickyDecoration = decoration;

		reportRecycler.addItemDecoration(decoration);

		app.sticky.RecyclerScrollListener scrollListener = new app.sticky.RecyclerScrollListener(
				reportRecycler, decoration);

		reportRecycler.addOnItemTouchListener(scrollListener);

		reportAdapter.registerAdapterDataObserver(new AdapterObserver(this, decoration));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The RecyclerView is found through the activity's view tree, not through rootView.
		reportRecycler = getActivity().findViewById(
				R.id.recyclerview);
		reportRows = new ArrayList<AccountInsightBean>();
		// Starting with an empty list installs the adapter, layout manager and sticky-header parts
		// before any report arrives.
		setupReportList(new ArrayList<AccountInsightBean>());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_account_insight, container, false);
			hostFragment = this;
			AppUtils2.setCurrentLabel("accountinsight");
			AppUtils2.setupActionBar(getActivity());
			this.bindViews();
			this.setupListeners();
		} else {
			// A cached view still attached to its old parent is detached before it is returned. If
			// it has no parent, the cast call throws and the exception is only logged.
			try {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rootView;
	}

	/**
	 * Refills the existing adapter without touching the layout manager or decorations.
	 */
	public void updateReport(ArrayList<AccountInsightBean> reportRows) {
		reportAdapter.clear();
		reportAdapter.addAll(reportRows);
		reportRecycler.setAdapter(this.reportAdapter);
		reportAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns a new list and also stores it in requestParams. The "go" type sends group and
	 * investor filters, "serachgroup" asks for groups and "invester" asks for the investors of
	 * groupCode. Any other type gives an empty list.
	 */
	public ArrayList<NameValuePair> buildRequestParams(
			final String reportLoadingType) {
		requestParams = new ArrayList<NameValuePair>();
		if (reportLoadingType.equals("go")) {

			requestParams.add(new BasicNameValuePair("cmdAction",
					"getAccountInsightReport"));
			requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2
					.getDefaultString("brCode", getActivity())));
			requestParams.add(new BasicNameValuePair("sessionid", AppUtils2
					.getDefaultString("sessionId", getActivity())));
			requestParams.add(new BasicNameValuePair("cmbGrp", groupCode));
			// When the spinner still shows its placeholder text, "NONE" is sent as cmbInv instead
			// of investorCode.
			if (investorSpinner.getSelectedItem()
					.toString()
					.equals(getResources()
							.getString(
									R.string.spi_Select_Investor)))
				requestParams.add(new BasicNameValuePair("cmbInv", "NONE"));
			else
				requestParams.add(new BasicNameValuePair("cmbInv",
						investorCode));
		} else if (reportLoadingType.equals("serachgroup")) {
			requestParams.add(new BasicNameValuePair("cmdAction",
					"showMAAcntMenu"));
			requestParams.add(new BasicNameValuePair("type", "group"));
			requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2
					.getDefaultString("brCode", getActivity())));
			requestParams.add(new BasicNameValuePair("sessionid", AppUtils2
					.getDefaultString("sessionId", getActivity())));

		} else if (reportLoadingType.equals("invester")) {
			requestParams.add(new BasicNameValuePair("cmdAction",
					"showMAAcntMenu"));
			requestParams.add(new BasicNameValuePair("type", "investor"));
			requestParams.add(new BasicNameValuePair("cmbGrp", groupCode));
			requestParams.add(new BasicNameValuePair("sessionid", AppUtils2
					.getDefaultString("sessionId", getActivity())));

		}

		return requestParams;

	}

	@Override
	public void onResult(String result, String type) throws JSONException {
		String str[] = null;
		JSONObject jsonObj = null;
		JSONArray contacts = null;
		// For "success", a stored meCode of "0" sends selectedEmployee to brCode; any other meCode
		// value is overwritten with selectedEmployee.
		if (type.equals("success"))
			if (AppUtils2.getDefaultString("meCode", this.getActivity())
					.equals("0"))
				AppUtils2.putDefaultString("brCode", this.selectedEmployee,
						this.getActivity());
			else

				AppUtils2.putDefaultString("meCode", this.selectedEmployee,
						this.getActivity());
		else if (type.equals("viewforchange")) {
			AppUtils2.putDefaultString("groups", result.split("----")[0],
					this.getActivity());
			AppUtils2.putDefaultString("groupnamesearch", "", this.getActivity());
			AppUtils2.putDefaultString("groupidsearch", "", this.getActivity());

		}

		else if (type.equals("selectgroup")) {

			str = result.split("----");
			jsonObj = new JSONObject(str[1]);

			contacts = jsonObj.getJSONArray("rows");

			/************************ populate code combo *************************/

			AppUtils2.populateCodeSpinner(investorSpinner,
					this.getActivity(), contacts, getResources()
							.getString(R.string.spi_Select_Investor));

		} else if (type.equals("go")) {

			str = result.split("----");
			jsonObj = new JSONObject(str[1]);

			contacts = jsonObj.getJSONArray("rows");

			// A non-empty "rows" array hides the error, collapses the filter panel and hands the
			// whole response to ResponseParser.
			if (contacts.length() != 0) {
				errorText.setVisibility(View.GONE);
				slideExpanded = true;
				AppUtils2.collapseView(slideLayout);
				arrowIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_down));

				reportRows = ResponseParser.parseAccountInsights(result,
						this.getActivity());
				updateReport(reportRows);

			} else {
				// With no rows, the adapter is emptied and the "no records" message is shown.
				slideExpanded = false;
				this.reportAdapter.clear();
				this.reportAdapter.notifyDataSetChanged();
				errorText.setVisibility(View.VISIBLE);
				errorText.setText(getString(R.string.norecordString));
			}
		}
	}

	@Override
	public void onStatus(int code) {

	}

	/**
	 * Portrait gives 1; every other orientation gives 0, and the value goes to RecyclerLinear.
	 */
	private int getColumnCount(int orientation) {

		int count = 0;

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			count = 1;
		} else {
			count = 0;
		}
		return count;
	}

	@Override
	public void onNothingSelected(AdapterView<?> pr) {
	}
}

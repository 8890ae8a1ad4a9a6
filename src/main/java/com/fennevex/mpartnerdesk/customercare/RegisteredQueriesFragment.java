/*
 * Shows a customer-care screen that lists registered queries, filtered either by a date range,
 * group, type and status or by one query id. onCreateView binds the views and stores an "All"
 * group default. It then sends two lookup requests, and their replies fill the type and status
 * spinners. Pressing Go checks the inputs, collapses the filter panel and sends a list request.
 * Each request is an HttpRequestTask with this fragment as listener. List replies pass through
 * parseQueries into the shared QueryAdapter, and a details reply opens
 * RegisteredQueryDetailFragment on the back stack.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.NavigationActivity;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.QueryAdapter;
import com.fennevex.mpartnerdesk.adapter.SearchAdapter;
import com.fennevex.mpartnerdesk.bean.RegisteredQuerisBean;
import com.fennevex.mpartnerdesk.bean.SearchBean;
import com.fennevex.mpartnerdesk.bean.SetKeyValue;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import app.sticky.StickyHeaderDecoration;
import app.sticky.RecyclerScrollListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the filter row, Go button, both date fields and the group field,
 * and as the selection listener for both spinners; setListeners wires all of these to this
 * instance.
 */
@SuppressWarnings("unused")
public class RegisteredQueriesFragment extends BaseAppFragment implements View.OnClickListener,
	AdapterView.OnItemSelectedListener {

    private RelativeLayout tableLayout;

    private TextView noRecordText;

    private LinearLayout slidingLayout;

    private LinearLayout mainLayout;

    private ImageView arrowImage;

    /**
     * True after the filter panel is collapsed and false after it is expanded; bindViews starts it
     * at false, and the slide row click flips it.
     */
    private boolean slideOpen;

    private Spinner typeSpinner;

    private Spinner statusSpinner;

    private Button goButton;

    private TableRow slideRow;

    /**
     * Key of the chosen status item, set only in onItemSelected and sent as statusid with
     * getRegQuery.
     */
    private String statusId;

    /**
     * Trimmed text of the query id field, read when Go is pressed; a non-empty value switches Go
     * from the filtered list to the id search.
     */
    private String queryId;

    EditText searchEditText;

    TextView groupText;

    /**
     * Group code sent as grpcode; onCreateView sets it from the stored "groupidsearch" default,
     * which it has just written as "All".
     */
    String groupCode;

    private TextView fromDateText;

    private TextView toDateText;

    private RecyclerView recyclerView;

    private EditText queryIdEditText;

    /**
     * Holds only the most recently started request; earlier tasks are not cancelled when it is
     * overwritten.
     */
    private HttpRequestTask httpTask;

    /**
     * Key of the chosen type item, set only in onItemSelected and sent as type with getRegQuery.
     */
    private String queryType;

    View rootView;

    ArrayList<RegisteredQuerisBean> queries;

    /**
     * Overwritten by each buildParams call, which also returns it, so two callers share whichever
     * list was built last.
     */
    ArrayList<NameValuePair> requestParams;

    /**
     * Set to this in onCreateView and passed to every HttpRequestTask and to SearchAdapter, so it
     * must be assigned before loadLookups runs.
     */
    RegisteredQueriesFragment fragment;

    DatePickerDialog.OnDateSetListener dateSetListener;

    QueryAdapter queryAdapter = new QueryAdapter(this);

    /**
     * Shared by the date picker's initial date and updateSelectedDate, which formats whatever date
     * this calendar holds when it is called.
     */
    Calendar calendar = Calendar.getInstance();

    int startYear = calendar.get(Calendar.YEAR);

    /**
     * Calendar.MONTH is zero-based, so 1 is added to get the month as written in dd-MM-yyyy text.
     */
    int startMonth = calendar.get(Calendar.MONTH) + 1;

    int startDay = calendar.get(Calendar.DAY_OF_MONTH);

    int endYear = calendar.get(Calendar.YEAR);

    int endMonth = calendar.get(Calendar.MONTH) + 1;

    int endDay = calendar.get(Calendar.DAY_OF_MONTH);

    String dateFormatPattern = "dd-MM-yyyy";

    /**
     * Every date shown in or read from the date fields uses this pattern, and the same instance
     * both formats and parses them.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.US);

    /**
     * Taken when the fragment is built and used as the picker's upper bound, so later days cannot
     * be picked while this instance lives.
     */
    Calendar maxCalendar = Calendar.getInstance();

    /**
     * Set by initDates to the current day as dd-MM-yyyy text; updateSelectedDate ignores any
     * picked date after it.
     */
    public String maxDate;

    public String today;

    /**
     * Tells updateSelectedDate which field gets the picked date: "fromdatelbl" or "toDatelbl", set
     * just before the picker opens.
     */
    private String dateTarget = "";

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View v) {
	try {
	    switch (v.getId()) {
	    case R.id.btngo:

		// Both dates are parsed before any branch, so unparseable field text throws ParseException
		// and Go does nothing but print the trace, even when a query id is entered.
		String toDate = toDateText.getText().toString();
		String fromDate = fromDateText.getText().toString();
		Date tdate = dateFormat.parse(toDate);
		Date fdate = dateFormat.parse(fromDate);
		queryId = queryIdEditText.getText().toString().trim();

		// The limit is the to-date passed through DateUtils.addMonthsToDashDate with -1 and parsed
		// in the same pattern; a from-date before it is refused.
		String maxAllowed = DateUtils.addMonthsToDashDate(toDate, -1);
		Date dateAllowed = dateFormat.parse(maxAllowed);
		// With no query id, the range is checked: a from-date after the to-date shows
		// msg_fromdate, and one before the limit shows msg_maxPeriod. Neither check runs for an id
		// search.
		if ("".equalsIgnoreCase(queryId)) {
		    if (fdate.after(tdate)) {
			AppUtils2.showAlert(getString(R.string.msg_fromdate), getActivity());
			return;
		    } else if (fdate.before(dateAllowed)) {
			AppUtils2.showAlert(getString(R.string.msg_maxPeriod), getActivity());
			return;
		    }
		    slideOpen = true;
		    AppUtils2.collapseView(slidingLayout);
		    arrowImage.setImageDrawable(getResources().getDrawable(
			    R.drawable.arrow_down));
		    loadRegQueries();
		    // The list is hidden while the request runs; onResult makes it visible again when a
		    // list reply arrives.
		    recyclerView.setVisibility(View.GONE);
		} else {
		    slideOpen = true;
		    AppUtils2.collapseView(slidingLayout);
		    arrowImage.setImageDrawable(getResources().getDrawable(
			    R.drawable.arrow_down));
		    searchRegQueries();
		    recyclerView.setVisibility(View.GONE);
		}
		break;
	    case R.id.slideRow:
		// slideOpen true means the panel is collapsed, so a click expands it and points the arrow
		// up; otherwise it collapses and points the arrow down.
		if (slideOpen) {
		    slideOpen = false;
		    AppUtils2.expandView(slidingLayout);
		    arrowImage.setImageDrawable(getResources().getDrawable(
			    R.drawable.arrow_up));
		} else {
		    slideOpen = true;
		    AppUtils2.collapseView(slidingLayout);
		    arrowImage.setImageDrawable(getResources().getDrawable(
			    R.drawable.arrow_down));
		}

		break;
	    case R.id.fromdate:
		// The keyboard is closed first so the picker dialog is not covered by it.
		hideKeyboard();
		dateTarget = "fromdatelbl";
		showDatePicker();
		break;

	    case R.id.todate:
		hideKeyboard();
		dateTarget = "toDatelbl";
		showDatePicker();
		break;
	    case R.id.searchgroup:
		try {
		    // Errors from the popup, such as bad JSON in the stored groups, are printed here and
		    // leave the screen unchanged.
		    showGroupPopup();
		} catch (Exception e) {
		    e.printStackTrace();
		}
		break;
	    default:
		break;
	    }
	} catch (Resources.NotFoundException e) {
	    e.printStackTrace();
	} catch (ParseException e) {
	    e.printStackTrace();
	}

    }

    /**
     * Both maxDate and today get the same value: the current day formatted as dd-MM-yyyy.
     */
    public void initDates() {
	Calendar c = Calendar.getInstance();
	maxDate = dateFormat.format(c.getTime());
	today = dateFormat.format(c.getTime());
    }

    public void hideKeyboard() {
	InputMethodManager imm = (InputMethodManager) getActivity()
		.getSystemService(Context.INPUT_METHOD_SERVICE);
	// The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the window token comes from whichever view
	// currently has focus in the activity.
	imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
		.getWindowToken(), 2);
    }

    private void setListeners() {
	slideRow.setOnClickListener(this);
	goButton.setOnClickListener(this);
	fromDateText.setOnClickListener(this);
	toDateText.setOnClickListener(this);
	groupText.setOnClickListener(this);
	typeSpinner.setOnItemSelectedListener(this);
	statusSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Reuses the one adapter set up in setupRecyclerView: it clears, refills and notifies it
     * instead of creating a new adapter.
     */
    public void updateAdapter(ArrayList<RegisteredQuerisBean> group) {
	queryAdapter.clear();
	queryAdapter.addAll(group);
	queryAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the form fields for one action, with cmdAction always equal to the action name; an
     * action it does not know gives an empty list.
     */
    public ArrayList<NameValuePair> buildParams(String action) {
	requestParams = new ArrayList<NameValuePair>();
	if (action.equals("getQueryType")) {
	    requestParams.add(new BasicNameValuePair("cmdAction",
		    "getQueryType"));
	} else if (action.equals("getAllQryStatus")) {
	    requestParams.add(new BasicNameValuePair("cmdAction",
		    "getAllQryStatus"));
	} else if (action.equals("getRegQuerySearch")) {
	    requestParams.add(new BasicNameValuePair("cmdAction",
		    "getRegQuerySearch"));
	    requestParams.add(new BasicNameValuePair("brCode", AppUtils2
		    .getDefaultString("defaultbrCode", getActivity())));
	    requestParams.add(new BasicNameValuePair("meCode", AppUtils2
		    .getDefaultString("defaultmeCode", getActivity())));
	    requestParams.add(new BasicNameValuePair("queryid", queryId));
	} else if (action.equals("getRegQuery")) {
	    // The dates are sent as the dd-MM-yyyy text shown in the fields, not as parsed Date
	    // values.
	    String fromdate = fromDateText.getText().toString();
	    String todate = toDateText.getText().toString();
	    requestParams.add(new BasicNameValuePair("cmdAction", "getRegQuery"));
	    requestParams.add(new BasicNameValuePair("brCode", AppUtils2
		    .getDefaultString("defaultbrCode", getActivity())));
	    requestParams.add(new BasicNameValuePair("meCode", AppUtils2
		    .getDefaultString("defaultmeCode", getActivity())));
	    requestParams.add(new BasicNameValuePair("frmdate", fromdate));
	    requestParams.add(new BasicNameValuePair("todate", todate));
	    requestParams.add(new BasicNameValuePair("grpcode", groupCode));
	    requestParams.add(new BasicNameValuePair("statusid", statusId));
	    requestParams.add(new BasicNameValuePair("type", queryType));
	}
	return requestParams;
    }

    private void loadQueryTypes() {
	// Each request builds a new HttpRequestTask and overwrites httpTask. Replies are told apart
	// only by the action string passed to setType(), which onResult matches.
	httpTask = new HttpRequestTask();
	httpTask.setUrl(AppUtils2.custCareUrl);
	httpTask.setContext(getActivity());
	httpTask.setType("getQueryType");
	httpTask.setListener(fragment);
	// The empty list made here is replaced at once by the list buildParams returns.
	ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	postParameters = buildParams("getQueryType");
	httpTask.setShowProgress(true);
	httpTask.setParams(postParameters);
	httpTask.execute("");
    }

    private void loadStatusList() {
	httpTask = new HttpRequestTask();
	httpTask.setUrl(AppUtils2.custCareUrl);
	httpTask.setContext(getActivity());
	httpTask.setType("getAllQryStatus");
	httpTask.setListener(fragment);
	ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	postParameters = buildParams("getAllQryStatus");
	// The status request runs without a progress indicator, while the type request started just
	// before it shows one.
	httpTask.setShowProgress(false);
	httpTask.setParams(postParameters);
	httpTask.execute("");
    }

    /**
     * Starts both lookups one after the other without waiting for either, so their replies may
     * reach onResult in any order.
     */
    private void loadLookups() throws JSONException {
	loadQueryTypes();
	loadStatusList();
    }

    private void searchRegQueries() {
	httpTask = new HttpRequestTask();
	httpTask.setUrl(AppUtils2.custCareUrl);
	httpTask.setContext(getActivity());
	httpTask.setType("getRegQuerySearch");
	httpTask.setListener(fragment);
	ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	postParameters = buildParams("getRegQuerySearch");
	httpTask.setShowProgress(true);
	httpTask.setParams(postParameters);
	Log.e("getRegQuerySearch", "" + postParameters);
	httpTask.execute("");
    }

    private void loadRegQueries() {
	httpTask = new HttpRequestTask();
	httpTask.setUrl(AppUtils2.custCareUrl);
	httpTask.setContext(getActivity());
	httpTask.setType("getRegQuery");
	httpTask.setListener(fragment);
	ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	postParameters = buildParams("getRegQuery");
	httpTask.setShowProgress(true);
	httpTask.setParams(postParameters);
	Log.e("getRegQuery", "" + postParameters);
	httpTask.execute("");
    }

    /**
     * Builds its own parameters instead of using buildParams; the tab flag is sent as qryflag, and
     * the reply opens the detail screen in onResult.
     */
    public void fetchRegQueryDetails(String queryId, String tabflag) {
	httpTask = new HttpRequestTask();
	httpTask.setUrl(AppUtils2.custCareUrl);
	httpTask.setContext(getActivity());
	httpTask.setType("getRegQueryDetails");
	httpTask.setListener(fragment);
	ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	postParameters.add(new BasicNameValuePair("cmdAction",
		"getRegQueryDetails"));
	postParameters.add(new BasicNameValuePair("brCode", AppUtils2
		.getDefaultString("defaultbrCode", getActivity())));
	postParameters.add(new BasicNameValuePair("queryid", queryId));
	postParameters.add(new BasicNameValuePair("qryflag", tabflag));
	httpTask.setShowProgress(true);
	httpTask.setParams(postParameters);
	httpTask.execute("");
    }

    public void showGroupPopup() throws JSONException {
	ArrayList<SearchBean> grp_List = new ArrayList<SearchBean>();
	final Dialog dialog = new Dialog(getActivity());
	dialog.setContentView(R.layout.layout_popup);
	dialog.setCancelable(true);
	dialog.setCanceledOnTouchOutside(true);
	dialog.setTitle(getString(R.string.group_popupTitle));
	searchEditText = dialog.findViewById(R.id.searchdata);
	ListView listview = dialog.findViewById(R.id.listview01);

	// The group list comes from JSON stored under "caregroups", expected as an object with a
	// "rows" array whose items hold a two-element "data" array of code and name.
	String grpjson = AppUtils2.getDefaultString("caregroups", getActivity());
	JSONObject jsonobj = new JSONObject(grpjson);
	JSONArray datajson = jsonobj.optJSONArray("rows");

	for (int i = 0; i < datajson.length(); i++) {
	    // Row 0 is never read; its place is taken by the "All" entry with the select-all label.
	    // For example, three rows give All, then rows 1 and 2.
	    if (i == 0) {
		grp_List.add(new SearchBean("All", getString(R.string.spi_selectAll)));
	    } else {
		JSONObject obj = datajson.getJSONObject(i);
		JSONArray dataarr = obj.getJSONArray("data");
		grp_List.add(new SearchBean(dataarr.getString(0), dataarr
			.getString(1)));
	    }
	}
	// handle listview and assign adapter
	SearchAdapter lad = new SearchAdapter(getActivity(), grp_List, fragment,
		dialog);
	listview.setAdapter(lad);
	// Filtering with the current search text (empty when the dialog is new) fills the list before
	// the user types anything.
	lad.filter(searchEditText.getText().toString());
	searchEditText.addTextChangedListener(new DialogSearchTextWatcher(this,
		lad));
	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	final Window window = dialog.getWindow();
	// The dialog's current attributes are copied and widened to fill the screen, then applied only
	// after show() has run.
	lp.copyFrom(window.getAttributes());
	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	lp.height = WindowManager.LayoutParams.MATCH_PARENT;
	dialog.show();
	dialog.getWindow().setAttributes(lp);
	dialog.setOnDismissListener(new SecondGroupLookupDismissListener(this));
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDatePicker() {
	// The picker opens on the date held in the shared calendar, not on the date already shown in
	// the field being edited.
	DatePickerDialog fromDatePickerDialog = new DatePickerDialog(getActivity(),
		dateSetListener, calendar.get(Calendar.YEAR), calendar
			.get(Calendar.MONTH), calendar
			.get(Calendar.DAY_OF_MONTH));
	// setMaxDate needs API level 11 or higher, so older devices get a picker without an upper
	// bound.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    fromDatePickerDialog.getDatePicker().setMaxDate(
		    maxCalendar.getTimeInMillis());
	}
	fromDatePickerDialog.show();
    }

    final void updateSelectedDate() throws Exception {
	Date max = dateFormat.parse(maxDate);
	// Formatting and then parsing drops the time of day, so the compare with maxDate is by whole
	// days only.
	Date seldate = dateFormat.parse(dateFormat.format(calendar.getTime()));
	if (seldate.after(max)) {
	    return;
	}
	String value = dateFormat.format(calendar.getTime());
	// If dateTarget matches neither field name, the picked date is discarded.
	if ("toDatelbl".equals(dateTarget)) {
	    toDateText.setText(value);
	} else if ("fromdatelbl".equals(dateTarget)) {
	    fromDateText.setText(value);
	}
    }

    private void bindViews() {
	slideOpen = false;
	mainLayout = rootView.findViewById(R.id.regqueries_main);
	tableLayout = rootView.findViewById(R.id.rltableliner);
	groupText = rootView.findViewById(R.id.searchgroup);
	slideRow = rootView.findViewById(R.id.slideRow);
	goButton = rootView.findViewById(R.id.btngo);
	arrowImage = rootView.findViewById(R.id.nvg);
	slidingLayout = rootView.findViewById(R.id.slidlin);
	fromDateText = rootView.findViewById(R.id.fromdate);
	toDateText = rootView.findViewById(R.id.todate);

	String endDaytxt = "";
	String endMonthTxt = "";

	// Day and month are padded to two digits to match dd-MM-yyyy; for example, day 5 and month 3
	// become "05" and "03".
	if (String.valueOf(endDay).length() == 1) {
	    endDaytxt = "0" + String.valueOf(endDay);
	} else {
	    endDaytxt = String.valueOf(endDay);
	}
	if (String.valueOf(endMonth).length() == 1) {
	    endMonthTxt = "0" + String.valueOf(endMonth);
	} else {
	    endMonthTxt = String.valueOf(endMonth);
	}

	toDateText.setText(endDaytxt + "-" + endMonthTxt + "-" + endYear);

	// Both fields start on the same day, which passes both range checks on Go.
	fromDateText.setText(endDaytxt + "-" + endMonthTxt + "-" + endYear);
	typeSpinner = rootView.findViewById(R.id.sptype);
	statusSpinner = rootView.findViewById(R.id.sp_status);
	queryIdEditText = rootView.findViewById(R.id.edit_queryid);
	noRecordText = rootView.findViewById(R.id.norecrd);
	AppUtils.logScreenView(getActivity(), getActivity().getString(
		R.string.fb_registered_queries));

    }

    /**
     * Gives 1 in portrait and 0 in any other orientation; the value is passed to RecyclerLinear as
     * its second argument.
     */
    private int columnCountFor(int orientation) {
	return orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
    }

    /**
     * Called once from onCreateView with an empty list; it attaches the adapter, layout manager,
     * sticky header decoration and touch listener, and later data goes through updateAdapter.
     */
    public void setupRecyclerView(ArrayList<RegisteredQuerisBean> group) {
	queryAdapter.clear();
	queryAdapter.addAll(group);
	recyclerView.setAdapter(queryAdapter);
	StickyHeaderDecoration stickyHeader = null;
	int columnCount = columnCountFor(getResources().getConfiguration().orientation);
	RecyclerLinear layoutManager = new RecyclerLinear(getActivity(), columnCount,
		false);
	recyclerView.setLayoutManager(layoutManager);
	stickyHeader = new StickyHeaderDecoration(queryAdapter);
	recyclerView.addItemDecoration(stickyHeader);
	final StickyHeaderDecoration finalStickyHeader = stickyHeader;
	RecyclerScrollListener scrollListener = new RecyclerScrollListener(
		recyclerView, finalStickyHeader);
	recyclerView.addOnItemTouchListener(scrollListener);
	// An AdapterChangeForwarder is registered on the adapter, built with this fragment and the
	// same header decoration.
	queryAdapter.registerAdapterDataObserver
		(new AdapterChangeForwarder(this, stickyHeader));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	try {
	    AppUtils2.setCurrentLabel("RegisteredQuerise");
	    fragment = this;
	    rootView = inflater.inflate(R.layout.activity_registeredqueries,
		    container, false);
	    // Views must be bound before setListeners and before the later reads of groupText and
	    // tableLayout.
	    bindViews();
	    setListeners();
	    // The group defaults are reset to "All" each time the view is created, so an earlier group
	    // choice is not carried over.
	    AppUtils2.putDefaultString("groupnamesearch", getString(R.string.spi_selectAll), getActivity());
	    AppUtils2.putDefaultString("groupidsearch", "All", getActivity());
	    groupText.setText(AppUtils2.getDefaultString("groupnamesearch", getActivity()));
	    groupCode = AppUtils2.getDefaultString("groupidsearch", getActivity());
	    loadLookups();
	    initDates();
	    // The recycler view is found here rather than in bindViews and must be set before
	    // setupRecyclerView uses it.
	    recyclerView = rootView.findViewById(R.id.recyclerview);
	    queries = new ArrayList<RegisteredQuerisBean>();
	    setupRecyclerView(queries);
	    RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) tableLayout
		    .getLayoutParams();
	    marginParams.setMargins(0, 0, 0, 0);
	    tableLayout.setLayoutParams(marginParams);

	    dateSetListener = new DateSetListener(this);
	    mainLayout.setOnTouchListener(new TouchListener(this));
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return rootView;
    }

    @SuppressWarnings("unlikely-arg-type")
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
	    long id) {
	switch (parent.getId()) {
	case R.id.sptype:
	    // Spinner items are expected to be SetKeyValue entries, as the spinner fill code supplies
	    // them; only the key is kept.
	    queryType = ((SetKeyValue) parent.getItemAtPosition(position))
		    .getKey();
	    break;
	case R.id.sp_status:
	    statusId = ((SetKeyValue) parent.getItemAtPosition(position))
		    .getKey();
	    break;

	default:
	    break;
	}

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onResult(final String result, String action) throws Exception {
	// The action is the string given to setType when the request was built, so each branch matches
	// one loader method.
	if (action.equals("getQueryType")) {
	    JSONArray jsonarray = new JSONArray(result);
	    QueryConstants.populateSubTypeSpinner(typeSpinner, getActivity(), jsonarray,
		    getResources().getString(R.string.spi_selectAll));

	} else if (action.equals("getAllQryStatus")) {
	    JSONArray jsonarray = new JSONArray(result);
	    QueryConstants.populateStatusSpinner(statusSpinner, getActivity(), jsonarray,
		    getResources().getString(R.string.spi_selectAll));
	} else if (action.equals("getRegQuerySearch")) {
	    // Id search and filtered list replies are handled the same way: parse, clear child views,
	    // then refill the shared adapter.
	    recyclerView.setVisibility(View.VISIBLE);
	    queries = parseQueries(result, getActivity());
	    recyclerView.removeAllViews();
	    updateAdapter(queries);

	} else if (action.equals("getRegQuery")) {
	    recyclerView.setVisibility(View.VISIBLE);
	    queries = parseQueries(result, getActivity());
	    recyclerView.removeAllViews();
	    updateAdapter(queries);

	} else if (action.equals("getRegQueryDetails")) {
	    // The detail fragment is added over content_frame rather than replacing this one, and it
	    // is put on the back stack under this class's simple name so Back returns to the list.
	    RegisteredQueryDetailFragment newFragment = new RegisteredQueryDetailFragment(
		    result);
	    ((NavigationActivity) getActivity()).currentFragment = newFragment;
	    FragmentTransaction transaction = getActivity().getSupportFragmentManager()
		    .beginTransaction();
	    transaction.setCustomAnimations(R.anim.abc_slide_in_left,
		    R.anim.abc_slide_out_right, 0, 0);
	    transaction.add(R.id.content_frame, newFragment);
	    transaction
		    .addToBackStack(RegisteredQueriesFragment.class.getSimpleName());
	    transaction.commit();
	}

    }

    @Override
    public void onStatus(int status) {

    }

    public ArrayList<RegisteredQuerisBean> parseQueries(String jsonData,
	    Context context) throws Exception {
	JSONArray jsonArray = new JSONArray(jsonData);
	ArrayList<RegisteredQuerisBean> apiList = new ArrayList<RegisteredQuerisBean>();
	RegisteredQuerisBean obj = null;
	JSONObject jobj = null;
	int cnt = jsonArray.length();
	long i = 0;
	String sLstGrp = "";
	for (int idx = 0; idx < cnt; idx++) {
	    jobj = jsonArray.getJSONObject(idx);
	    // The group index goes up only when a row's sub-type differs from the one before it, so
	    // sub-types A, A, B, A get indexes 0, 0, 1, 2.
	    if (!sLstGrp.equals(jobj.getString(QueryConstants.subTypeKey))
		    && !"".equals(sLstGrp)) {
		i++;
	    }
	    // The bean's first field is the group index, which the sticky header decoration can use to
	    // group rows.
	    obj = new RegisteredQuerisBean(i,
		    jobj.getString(QueryConstants.subTypeKey), jobj
			    .getString("queryid"), jobj
			    .getString(QueryConstants.statusKey), jobj
			    .getString(QueryConstants.tabFlagKey));

	    apiList.add(obj);
	    sLstGrp = jobj.getString(QueryConstants.subTypeKey);
	}

	// An empty reply shows the no-record text, and any reply with rows hides it.
	if (cnt != 0) {
	    noRecordText.setVisibility(View.GONE);
	} else {
	    noRecordText.setVisibility(View.VISIBLE);
	}
	return apiList;
    }

}

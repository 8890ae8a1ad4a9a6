/*
 * Runs the Fundz Trax In or Out report screen: it builds the filter panel, sends report requests
 * and shows each page of results in a RecyclerView. onCreateView inflates the layout once and then
 * runs bindViews, loadComboData and registerListeners in that order. Go, the paging buttons and
 * the page box each build a parameter list with buildRequestParams and, for most paging moves,
 * addPagingParam, and send it through a new HttpRequestTask. The task reports back to onResult,
 * which passes report data to handleReportResponse. Fields for the current page, the page count,
 * the request list and the filter values are shared across these callbacks.
 */
package com.fennevex.mpartnerdesk;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.adapter.ReportInAdapter;
import com.fennevex.mpartnerdesk.bean.ListBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.common.ResponseParser;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * reportType arrives through the constructor and is kept in the arguments, so a restored instance
 * shows the same report. "In" and "Out" select the request and parser variants.
 */
public class FundzTraxReportFragment extends BaseAppFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener,View.OnTouchListener, TextView.OnEditorActionListener,AdapterView.OnItemSelectedListener
{
	private String reportType;
	TextView errorView;
	private LinearLayout slidePanel;
	/**
	 * Set true when the slide panel is collapsed and false when it is expanded. The slide-row
	 * click reads it to pick the next move.
	 */
	private boolean panelExpanded;
	private TableRow slideRow;
	private ImageView arrowImage;

	private TextView titleView;

	private TableRow dateRow;
	private Spinner typeSpinner;
	private SwitchButton checkAllSwitch;
	TextView selectDateView;
	/**
	 * Captured once, when the fragment is built. The selected* fields feed selDate, and the
	 * current* fields fill the date label. Both sets start on the same day, with months stored
	 * 1-based.
	 */
	final Calendar calendar = Calendar.getInstance();
	int selectedYear = calendar.get(Calendar.YEAR);
	int selectedMonth = calendar.get(Calendar.MONTH)+1;
	int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
	int currentYear = calendar.get(Calendar.YEAR);
	int currentMonth =calendar.get(Calendar.MONTH)+1;
	int currentDay =calendar.get(Calendar.DAY_OF_MONTH);
	/**
	 * The 1-based page the server last reported. It stays 0 until the first response arrives.
	 */
	int currentPage;
	/**
	 * Set only from responses that follow a Go (firstLoad true). Paging responses leave it as it
	 * was.
	 */
	int totalPages=0;
	Spinner  viewSpinner;
	LinearLayout pagingLayout;
	private Button goButton;
	private ImageButton nextButton;
	private ImageButton prevButton;
	private ImageButton firstButton;
	private ImageButton lastButton;
	private TextView pageCountView;
	EditText pageEdit;
	/**
	 * Set by the Go button. Once it is true, a later loadComboData call does not schedule the
	 * delayed ReportLoadRunnable.
	 */
	private Boolean goClicked=false;
	private String monthText;
	private String dayText;
	/**
	 * True between a Go request and its response, so that handleReportResponse knows to read the
	 * page count.
	 */
	boolean firstLoad=false;
	private RelativeLayout tableLayout;
	private String selectedTypeCode;
	RecyclerView recyclerView;
	private ArrayList<ListBean> listBeans = new  ArrayList<ListBean>();
	/**
	 * One adapter shared by setRecyclerItems, showListItems and the no-rows branch. Each of them
	 * clears and refills it.
	 */
	ReportInAdapter listAdapter = new	ReportInAdapter();
	/**
	 * Rebuilt by buildRequestParams and then extended in place by addPagingParam, so the two must
	 * run in that order.
	 */
	ArrayList<NameValuePair> requestParams;
	private String comboJson;
	/**
	 * The type of this report's last Go. buildRequestParams reads it, so paging requests reuse the
	 * type from the last Go, not the spinner's current selection.
	 */
	public String trnTypeCode;
	BaseAppFragment parentFragment;
	/**
	 * Written to brCode or meCode when onResult receives a "success" result.
	 */
	String pendingCode;
	View rootView;
	HttpRequestTask httpTask;
	public FundzTraxReportFragment() { }
	public  FundzTraxReportFragment(String report)
	{
		this.reportType=report;
		Bundle args=new Bundle();
		args.putString("reportType", report);
		setArguments(args);
	}
	/**
	 * The context the listeners of this screen use for preferences and requests: the host activity.
	 */
	public Context getAppContext() {
		return getActivity();
	}
	/**
	 * Relies on bindViews having filled every view field. The switch listener is attached only
	 * here, after bindViews has set it checked, so that initial check does not fire
	 * onCheckedChanged.
	 */
	private void registerListeners() {
		slideRow.setOnClickListener(this);
		firstButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		pageEdit.setOnClickListener(this);
		selectDateView.setOnClickListener(this);
		goButton.setOnClickListener(this);
		this.initViewSpinner();
		checkAllSwitch.setOnCheckedChangeListener(this);
		pageEdit.setOnFocusChangeListener(this);
		rootView.setOnTouchListener(this);
		pageEdit.setOnEditorActionListener(this);
		typeSpinner.setOnItemSelectedListener(this);
	}
	private void initViewSpinner() {
		// View.post queues the runnable until the spinner is attached, then runs it on the UI
		// thread.
		this.viewSpinner.post(new SpinnerAttachRunnable (this));
	}
	private void submitReportQuery()
	{
		trnTypeCode=selectedTypeCode;
		httpTask = new HttpRequestTask();
		// Results go to parentFragment. loadComboData sets it to this fragment, so onResult
		// receives them.
		httpTask.setUrl(AppUtils2.mobApp4Url);
		httpTask.setContext(getActivity());
		httpTask.setType("Traxn_inreport");
		httpTask.setListener(this.parentFragment);
		// An offset of "0" asks for the first page. No paging flag is added for a Go.
		requestParams=buildRequestParams("0");
		httpTask.setShowProgress(true);
		httpTask.setParams(requestParams);
		httpTask.execute("");
		// The response to this request will then set totalPages.
		firstLoad=true;
	}
	@SuppressLint("NewApi")
	private void bindViews() {
		slidePanel=rootView.findViewById(R.id.slidlin);
		typeSpinner = rootView.findViewById(R.id.spTrnType);
		titleView=rootView.findViewById(R.id.title);
		pagingLayout=rootView.findViewById(R.id.paging);
		pageEdit=rootView.findViewById(R.id.editpage);
		slideRow=rootView.findViewById(R.id.slideRow);
		nextButton=rootView.findViewById(R.id.next1);
		prevButton=rootView.findViewById(R.id.prev1);
		firstButton=rootView.findViewById(R.id.First1);
		lastButton=rootView.findViewById(R.id.Last1);
		selectDateView = rootView.findViewById(R.id.selectdate);
		// Pads day and month to two digits. Day 5 and month 3 give "05-03-" followed by the year.
		String day= currentDay+"";
		String month= currentMonth+"";
		if(day.length()==1)day="0"+day;
		if(month.length()==1)month="0"+month;
		selectDateView.setText(day+"-"+month+"-"+currentYear);
		viewSpinner=rootView.findViewById(R.id.Viewforspin);
		pagingLayout.setVisibility(View.GONE);
		pageCountView=rootView.findViewById(R.id.textviewpage1);
		errorView=rootView.findViewById(R.id.error);
		goButton=rootView.findViewById(R.id.btngo);
		checkAllSwitch=rootView.findViewById(R.id.checkall);
		checkAllSwitch.setChecked(true);
		arrowImage=rootView.findViewById(R.id.nvg);
		dateRow = rootView.findViewById(R.id.selectdaterow);
		tableLayout=rootView.findViewById(R.id.rltableliner);
		// A null or unmatched reportType logs the Out screen name.
		if(reportType!=null&&reportType.equalsIgnoreCase("In"))
		{
			AppUtils.logScreenView(getActivity(), getActivity().getString(
					R.string.fb_recent_mf_trans_in_report));
		}
		else
		{
			AppUtils.logScreenView(getActivity(), getActivity().getString(
					R.string.fb_recent_mf_trans_out_report));
		}
		
	}
	private void loadComboData() {
		// The filter controls start disabled because the all-records switch starts checked. Its
		// listener is not attached yet, so nothing else would disable them.
		typeSpinner.setEnabled(false);
		panelExpanded=false;
		selectDateView.setEnabled(false);
		dateRow.setEnabled(false);
		parentFragment=this;
		titleView.setText("Fundz Trax-"+reportType+" Report");
		// Fills the branch spinner from the saved "EmployeeList" JSON. If the JSON does not parse,
		// the stack trace is printed and the spinner is left unfilled.
		String jsonArrayString = AppUtils2.getDefaultString(
				"EmployeeList", getActivity());
		try {
			JSONObject json = new JSONObject(jsonArrayString);
			JSONArray employList = json.getJSONArray("rows");
			AppUtils2.populateBranchSpinner(viewSpinner, getActivity(),
					employList, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Picks the saved combo JSON that matches the report. onItemSelected later reads the same
		// comboJson.
		if("In".equals(reportType)){
			AppUtils2.setCurrentLabel("traxin");
			this.comboJson = AppUtils2.getDefaultString(
					"transProCombo", getActivity());
		} else if("Out".equals(reportType)){
			AppUtils2.setCurrentLabel("traxout");
			this.comboJson = AppUtils2.getDefaultString(
					"transOutCombo", getActivity());
		}
		try {
			JSONObject json = new JSONObject(comboJson);
			JSONArray reportType = json.getJSONArray("rows");
			AppUtils2.populateAllSpinner(typeSpinner, getActivity(),
					reportType, null);
		} catch (JSONException e) {
			 e.printStackTrace();
		}
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		boolean firstreport = prefs.getBoolean("firstreport", true);
		// The "firstreport" preference defaults to true, so the filter activity opens unless that
		// preference has been stored as false.
		if(firstreport){
			startActivity(new Intent(getActivity(), Reportfilter.class));
		}
		if (!goClicked)
			new Handler().postDelayed(new ReportLoadRunnable(this), 800L);
	}
	@Override
	public void onCheckedChanged(CompoundButton switchView, boolean isChecked) {
		if (checkAllSwitch.isChecked()) {
			selectDateView.setEnabled(false);
			typeSpinner.setEnabled(false);
			dateRow.setEnabled(false);
		} else {
			selectDateView.setEnabled(true);
			typeSpinner.setEnabled(true);
			dateRow.setEnabled(true);
		}
	}
	@Override
	@SuppressLint("NewApi")
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.First1:
			AppUtils2.hideKeyboard(getActivity(), rootView);
			httpTask = new HttpRequestTask();
			httpTask.setUrl(AppUtils2.mobApp4Url);
			httpTask.setContext(getActivity());
			httpTask.setType("Traxn_inreport");
			httpTask.setListener(this.parentFragment);
			// Requests offset 0 only when the current page is past the first one. This move adds
			// no pagingB flag.
			if(currentPage>1)
			{
				requestParams=buildRequestParams("0");
				httpTask.setParams(requestParams);
				firstLoad=false;
				httpTask.execute("");
			}
			break;
		case R.id.prev1:
			AppUtils2.hideKeyboard(getActivity(), rootView);
			httpTask = new HttpRequestTask();
			httpTask.setUrl(AppUtils2.mobApp4Url);
			httpTask.setContext(getActivity());
			httpTask.setType("Traxn_inreport");
			httpTask.setListener(this.parentFragment);
			// Steps back twice to turn the 1-based page into the previous page's 0-based index.
			// For page 3 the index becomes 1, giving offset 20. On page 1 the value drops to 0, no
			// request is sent, and the next branch restores it.
			currentPage = currentPage -1;
			if(currentPage>0)
			{
				currentPage = currentPage -1;
				requestParams=buildRequestParams(currentPage*20+"");
				requestParams=addPagingParam("prev");
				httpTask.setParams(requestParams);
				firstLoad=false;
				httpTask.execute("");
			}
			else
			{
				currentPage = currentPage +1;
			}
			break;
		case R.id.next1:
			// Steps down to a 0-based index, checks that it is below the last index, then steps
			// back up. For page 2 of 5, index 1 is below 4, so the offset is 2*20=40, which is
			// page 3. On page 5 nothing is sent and the page is restored.
			currentPage = currentPage -1;
			AppUtils2.hideKeyboard(getActivity(), rootView);
			httpTask = new HttpRequestTask();
			httpTask.setUrl(AppUtils2.mobApp4Url);
			httpTask.setContext(getActivity());
			httpTask.setType("Traxn_inreport");
			httpTask.setListener(this.parentFragment);
			if(currentPage<totalPages-1)
			{
				currentPage = currentPage +1;
				requestParams=buildRequestParams(currentPage*20+"");
				requestParams=addPagingParam("next");
				httpTask.setParams(requestParams);
				firstLoad=false;
				httpTask.execute("");
			}
			else
			{
				currentPage = currentPage +1;
			}
			break;
		case R.id.Last1:
			AppUtils2.hideKeyboard(getActivity(), rootView);
			httpTask = new HttpRequestTask();
			httpTask.setUrl(AppUtils2.mobApp4Url);
			httpTask.setContext(getActivity());
			httpTask.setType("Traxn_inreport");
			httpTask.setListener(this.parentFragment);
			if(currentPage<=totalPages-1)
			{
				// The last page starts at (totalPages-1)*20. With 5 pages that is offset 80.
				requestParams=buildRequestParams((totalPages-1)*20+"");
				requestParams=addPagingParam("last");
				httpTask.setParams(requestParams);
				firstLoad=false;
				httpTask.execute("");
			}
			break;
		case R.id.editpage:
			// The page box is made touch-focusable only after it is tapped. onEditorAction and
			// onFocusChange turn that off again.
			pageEdit.setFocusableInTouchMode(true);
			break;
		case R.id.slideRow:
			// Toggles the panel: when the flag is true it expands, when false it collapses. The
			// arrow is updated to match.
			if(this.panelExpanded){
		        panelExpanded=false;

				AppUtils2.expandView(slidePanel);
				arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
			}else{
				panelExpanded=true;

				AppUtils2.collapseView(slidePanel);
				arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			}
			break;
		case R.id.selectdate:
			// DatePickerDialog takes a 0-based month, hence selectedMonth-1. The picker range ends
			// today, and its start comes from AppUtils2.getPastYearMillis.
			DatePickerDialog dlg = 
					new DatePickerDialog(getActivity(), new DateSetListenerTwo (this), selectedYear, selectedMonth-1, selectedDay);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				dlg.getDatePicker().setMaxDate(new Date().getTime());
				try {
					dlg.getDatePicker().setMinDate(AppUtils2.getPastYearMillis());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			dlg.show();
			break;
		case R.id.btngo:
			submitReportQuery();
			// Set after the request is sent, so it only affects later loadComboData calls.
			goClicked=true;
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only this line depends on the IF. The three lines after it run for every editor action.
		if(actionId==EditorInfo.IME_ACTION_DONE)
			pageEdit.setOnFocusChangeListener(null);
		// Making the box unfocusable clears its focus. For Done, the focus listener is detached
		// during that change, so onFocusChange does not send a second request for the same entry.
		pageEdit.setFocusableInTouchMode(false);
		pageEdit.setFocusable(false);
		pageEdit.setOnFocusChangeListener(this);
		if(actionId==EditorInfo.IME_ACTION_DONE)
		{
			// Rejects an empty entry, or one equal to the current page, with a toast and puts the
			// current page back.
			if(pageEdit.getText().toString().trim().length()==0||pageEdit.getText().toString().equals(currentPage+""))
			{
				Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT).show();
				pageEdit.setText(currentPage+"");
			}
			else
			{
				httpTask = new HttpRequestTask();
				httpTask.setUrl(AppUtils2.mobApp4Url);
				httpTask.setContext(getActivity());
				httpTask.setType("Traxn_inreport");
				httpTask.setListener(this.parentFragment);
				int selectedPage = Integer.parseInt(pageEdit.getText().toString());
				// The page must fall between 1 and totalPages. Page 3 gives offset (3-1)*20=40,
				// sent with pagingB Next.
				if(selectedPage<1||selectedPage>totalPages)
				{
					Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT).show();
					pageEdit.setText(currentPage+"");
				}
				else
				{
					requestParams=buildRequestParams((selectedPage-1)*20+"");
					requestParams=addPagingParam("userDefined");
					httpTask.setParams(requestParams);
					firstLoad=false;
					httpTask.execute("");
				}
			}
			AppUtils2.hideKeyboard(getActivity(), rootView);
			return true;
		}
		return false;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs when the page box loses focus, for example after onTouch clears it. It applies the
		// same checks and offset rule as the Done key.
		if(!hasFocus)
		{
			pageEdit.setFocusableInTouchMode(false);
			pageEdit.setFocusable(false);
			if(pageEdit.getText().toString().trim().length()==0||pageEdit.getText().toString().equals(currentPage+""))
			{
				Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT).show();
				pageEdit.setText(currentPage+"");
			}
			else
			{
				httpTask = new HttpRequestTask();
				httpTask.setUrl(AppUtils2.mobApp4Url);
				httpTask.setContext(getActivity());
				httpTask.setType("Traxn_inreport");
				httpTask.setListener(this.parentFragment);
				int selectedPage = Integer.parseInt(pageEdit.getText().toString());
				if(selectedPage<1||selectedPage>totalPages)
				{
					Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT).show();
					pageEdit.setText(currentPage+"");
				}
				else
				{
					requestParams=buildRequestParams((selectedPage-1)*20+"");
					requestParams=addPagingParam("userDefined");
					httpTask.setParams(requestParams);
					firstLoad=false;
					httpTask.execute("");
				}
			}
		}

	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Uses the spinner position as an index into comboJson's rows. The first "data" entry
			// of that row becomes the type code that the next Go sends.
			JSONObject jsonArray = new JSONObject(comboJson);
			JSONArray employList = jsonArray.getJSONArray("rows");
			JSONObject rows = new JSONObject(employList.getString(position));
			JSONArray data = rows.getJSONArray("data");
			this.selectedTypeCode = data.getString(0);
		} catch (JSONException e) {
			 e.printStackTrace();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on the root view hides the keyboard. The listener returns false, so the touch
		// is not consumed.
		AppUtils2.hideKeyboard(getActivity(), rootView);
		if(pageEdit.getText().toString().trim().length()==0&&currentPage==0)
		{
			return false;
		}
		if(pageEdit.getText().toString().trim().length()==0||pageEdit.getText().toString().equals(currentPage))
		{
			Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT).show();
			pageEdit.setText(currentPage+"");
		}
		else if(this.currentPage != Integer.parseInt(pageEdit.getText().toString()))
		{
			pageEdit.clearFocus();
			pageEdit.setFocusableInTouchMode(false);
			pageEdit.setFocusable(false);
		}
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The view is looked up from the activity and built only once. Another onActivityCreated
		// would otherwise add a further decoration and more touch listeners.
		if(recyclerView!=null)
			return;
		recyclerView = (RecyclerView) getActivity()
				.findViewById(R.id.recyclerview);
		listBeans = new ArrayList<ListBean>();
		setRecyclerItems(new ArrayList<ListBean>());
	}

	/**
	 * Each call adds another decoration and two more touch listeners to the same RecyclerView. In
	 * this class it runs once, from onActivityCreated().
	 */
	public void setRecyclerItems(ArrayList<ListBean> beans){
		listAdapter.clear();
		listAdapter.addAll(beans);
		recyclerView.setAdapter(listAdapter);
		// Passes 1 to RecyclerLinear in portrait and 0 in any other orientation.
		final int columnCount = columnCountForOrientation(getResources()
				.getConfiguration().orientation);
		final RecyclerLinear mLayoutManager = new RecyclerLinear(getActivity(),
				columnCount, false);
		recyclerView.setLayoutManager(mLayoutManager);
		// The sticky-header decoration, its scroll listener and the adapter observer all share
		// this one decoration object.
		final app.sticky.StickyHeaderDecoration sessionDecor = new app.sticky.StickyHeaderDecoration(
				listAdapter);
		recyclerView.addItemDecoration(sessionDecor);
		final app.sticky.RecyclerScrollListener touchListener = new app.sticky.RecyclerScrollListener(
				recyclerView, sessionDecor);
		recyclerView.addOnItemTouchListener(touchListener);
		recyclerView.addOnItemTouchListener(new app.sticky.list.TouchDispatcher(getActivity(),
				new PagingItemClickListener(this)));
		listAdapter.registerAdapterDataObserver(new RecyclerCallbackAdapter(this,
				sessionDecor));
	}

	public ArrayList<NameValuePair> buildRequestParams(String pagingIndex)
	{
		// Starts a new list each call, replacing the shared field. A reportType other than "In" or
		// "Out" sends no cmdAction or reportType.
		requestParams=new ArrayList<NameValuePair>();
		if("In".equals(reportType)){
			requestParams.add(new BasicNameValuePair("cmdAction", "loadFundTrxn"));
			requestParams.add(new BasicNameValuePair("reportType", "In"));
		}else if("Out".equals(reportType)){
			requestParams.add(new BasicNameValuePair("cmdAction", "loadFundTrxn"));
			requestParams.add(new BasicNameValuePair("reportType", "Out"));
		}
		// The employee filter comes from the saved "brCode" preference, not from the branch
		// spinner.
		requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", getActivity())));
		requestParams.add(new BasicNameValuePair("cmbTrnType", trnTypeCode));
		requestParams.add(new BasicNameValuePair("curDate",""));
		// Sends the selected date as dd-MM-yyyy with zero padding. Month 7 and day 4 become
		// "04-07-" followed by the year.
		if(selectedMonth<10)
		{
			monthText="0"+selectedMonth;
		}
		else
		{
			monthText=selectedMonth+"";
		}
		if(selectedDay<10)
		{
			dayText="0"+selectedDay;
		}
		else
		{
			dayText=selectedDay+"";
		}
		requestParams.add(new BasicNameValuePair("selDate",dayText+"-"+monthText+"-"+selectedYear));
		// "first" is a row offset in steps of 20, not a page number.
		requestParams.add(new BasicNameValuePair("first",pagingIndex));
		if(!checkAllSwitch.isChecked())
		{
			requestParams.add(new BasicNameValuePair("goClick","go"));
		}
		return requestParams;
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// Read again on every call, so an instance rebuilt through the no-argument constructor
		// still gets its report type.
		reportType=getArguments().getString("reportType");
		if(rootView==null){
			rootView=inflater.inflate(R.layout.activity_fundz_trax, container, false);
			AppUtils2.setupActionBar(getActivity());
			bindViews();
			loadComboData();
			registerListeners();
		}
		else
		{
			try {
				// detach the cached view from its previous parent
				ViewGroup rootParent = (ViewGroup) rootView.getParent();
				// A cached root view may still sit in its old container. It has to leave that
				// parent before it can be returned again.
				rootParent.removeView(rootView);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return rootView;
	}
	public void handleReportResponse(String result)
	{
		// The response holds two parts separated by "----". Part 0 holds the list rows. Part 1
		// holds one row whose data gives page count, current page, a paging flag and a serial
		// value.
		String []responseData=result.split("----");
		try {
			JSONObject group = new JSONObject(responseData[1]);
			JSONArray rows = (JSONArray) group.getJSONArray("rows");
			JSONObject jsonObject = rows.getJSONObject(0);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			if(firstLoad)
			{
				totalPages= Integer.parseInt(jsonArray.getString(0));
				firstLoad=false;
			}
			currentPage = Integer.parseInt(jsonArray.getString(1));
			String paging=jsonArray.getString(2);
			String serial=jsonArray.getString(3);
			if("yes".equals(paging))
			{
				// With paging "yes" and no pages, the pager is hidden and margins are cleared.
				// Otherwise the pager is shown, given a bottom margin that depends on screen
				// density, and its buttons are tinted.
				if(totalPages == 0)
				{
					pagingLayout.setVisibility(View.GONE);
					RelativeLayout.LayoutParams lLayout = (RelativeLayout.LayoutParams) tableLayout.getLayoutParams();
					lLayout.setMargins(0,  0, 0,  0);
					tableLayout.setLayoutParams(lLayout);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					params.setMargins(0,  0, 0,  0);
					recyclerView.setLayoutParams(params);
				}else{
					pagingLayout.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams lLayout = (RelativeLayout.LayoutParams) tableLayout.getLayoutParams();
					int density = getResources().getDisplayMetrics().densityDpi;
					AppUtils2.setBottomMarginForDensity(density, lLayout);
					tableLayout.setLayoutParams(lLayout);
					// Update paging buttons for the current page
					updatePagingButtons(currentPage, totalPages);
				}
			}
			else
			{
				pagingLayout.setVisibility(View.GONE);
				RelativeLayout.LayoutParams lLayout = (RelativeLayout.LayoutParams) tableLayout.getLayoutParams();
				lLayout.setMargins(0,  0, 0,  0);
				tableLayout.setLayoutParams(lLayout);
				errorView.setVisibility(View.VISIBLE);
				errorView.setText(getString(R.string.norecordString));
			}
			// The page box and the " of N" label are refreshed from the response, even when there
			// are no records.
			pageEdit.setText(currentPage+"");
			pageCountView.setText(" of "+totalPages);
			JSONObject jsonObject2 = new JSONObject(responseData[0]);
			rows = (JSONArray) jsonObject2.getJSONArray("rows");
			// Any rows collapse the filter panel. In reports use parseListBeans and Out reports
			// use parseListBeansWithSerial, both given the serial value from part 1.
			if(rows.length() > 0)
			{
				if("In".equals(reportType)){
					panelExpanded=true;

					AppUtils2.collapseView(slidePanel);

					listBeans = ResponseParser.parseListBeans(responseData[0], getActivity(), serial);
					showListItems(listBeans);
				}else{
					panelExpanded=true;

					AppUtils2.collapseView(slidePanel);

					listBeans = ResponseParser.parseListBeansWithSerial(responseData[0], getActivity(), serial);
					showListItems(listBeans);
				}

				recyclerView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
			} else{
				// No rows empties the adapter and shows the no-records message in place of the
				// list.
				panelExpanded=false;
				listAdapter.clear();
				recyclerView.setAdapter(listAdapter);
				recyclerView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				errorView.setText(getString(R.string.norecordString));
			}
		} catch (JSONException e) {
			 e.printStackTrace();
		}

	}
	/**
	 * Appends to the list that buildRequestParams just built. "userDefined" sends the same Next
	 * flag, and the "first" offset chooses the page.
	 */
	public ArrayList<NameValuePair> addPagingParam(String flag)
	{
		if("first".equals(flag))
		{
			requestParams.add(new BasicNameValuePair("first","0"));
		}
		else if("prev".equals(flag))
		{
			requestParams.add(new BasicNameValuePair("pagingB","Prev"));
		}
		else if("next".equals(flag))
		{
			requestParams.add(new BasicNameValuePair("pagingB","Next"));
		}
		else if("last".equals(flag))
		{
			requestParams.add(new BasicNameValuePair("pagingB","Last"));
		}
		else if("userDefined".equals(flag))
		{
			requestParams.add(new BasicNameValuePair("pagingB","Next"));
		}
		return requestParams;
	}
	@SuppressLint("NewApi")
	public void showListItems(ArrayList<ListBean> listBeans2)
	{
		// Clears the shared adapter before refilling it, so the list shows only the new page.
		listAdapter.clear();
		listAdapter.addAll(listBeans2);
		recyclerView.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
	}
	public void updatePagingButtons(int currentPage, int totalPages) {
		// Checks the last page first, so with one page of one the last-page tint wins over the
		// first-page tint.
		if(currentPage == totalPages){
			AppUtils2.tintButtonsRightWhite(firstButton, prevButton, nextButton, lastButton);
		} else if(currentPage == 1){
			AppUtils2.tintButtonsLeftWhite(firstButton, prevButton, nextButton, lastButton);
		} else{
			AppUtils2.tintButtonsBlue(firstButton, prevButton, nextButton, lastButton);
		}
	}

	@Override
	public void onResult(String result, String type) throws Exception {
		if("success".equals(type)) {
			if(AppUtils2.getDefaultString("meCode", getActivity()).equals("0")) {
				AppUtils2.putDefaultString("brCode", pendingCode, getActivity());
			} else {
				AppUtils2.putDefaultString("meCode", pendingCode, getActivity());
			}
		} else if("viewforchange".equals(type)) {
			AppUtils2.putDefaultString("groups", result.split("----")[0], getActivity());
		}else{
			panelExpanded = true;
			arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			handleReportResponse(result);
		}
	}

	@Override
	public void onStatus(int status) {
	}

	private int columnCountForOrientation(int orientation) {
		// Portrait gives 1 and every other orientation gives 0. The result is used only as
		// RecyclerLinear's column argument.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			return 1;
		} else {
			return 0;
		}
	}
}

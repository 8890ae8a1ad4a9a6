/*
 * Shows the fresh SIP updates report as a paged list filtered by transaction mode, date and
 * employee, fetched from the mobile app endpoint. onCreateView finds the views, fills the spinners
 * from stored JSON, sets the default state and binds listeners, and a delayed task loads the first
 * page. Go, the paging buttons and the page box each build a parameter list with
 * buildRequestParams, then add a pagingB value with addPagingParam, and run an HttpRequestTask
 * whose listener is this fragment. onResult hands report responses to parsePageResponse, which
 * updates the paging bar, the page fields and the adapter.
 */
package com.fennevex.mpartnerdesk;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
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
import android.view.animation.Animation;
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

import app.sticky.StickyHeaderDecoration;

@SuppressLint("ClickableViewAccessibility")
public class SipFreshReportFragment extends BaseAppFragment
		implements AdapterView.OnItemSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		View.OnFocusChangeListener, View.OnTouchListener,
		TextView.OnEditorActionListener {
	/**
	 * Set to this fragment in onCreateView and used as the listener of every HttpRequestTask built
	 * here.
	 */
	BaseAppFragment hostFragment;
	HttpRequestTask httpTask;
	/**
	 * True while the filter panel is collapsed; the slideRow click reads it to choose between
	 * expanding and collapsing.
	 */
	boolean slideOpen;
	View rootView; 
	private ImageButton nextButton,prevButton,firstButton,lastButton;
	/**
	 * selectedSipCode follows the mode spinner at once, while trxnMode only takes its value when a
	 * fresh report is requested.
	 */
	ArrayList<NameValuePair> requestParams;private String selectedSipCode;
	RecyclerView recyclerView;private Spinner trnModeSpinner;Spinner employeeSpinner;
	EditText pageEdit;TextView errorText, dateText;private TableRow slideRow,dateRow;
	private LinearLayout slideLayout;LinearLayout pagingLayout;
	private SwitchButton checkAllSwitch;
	private ImageView arrowImage;String  pendingCode;
	private Button goButton;
	private RelativeLayout tableLayout;
	private String trxnMode;
	private TextView pageCountText;
	/**
	 * Calendar months are 0-based, so the month fields add 1 to hold 1 to 12; the date dialog
	 * subtracts 1 again.
	 */
	final Calendar calendar = Calendar.getInstance();
	int pickerYear = calendar.get(Calendar.YEAR);
    int pickerMonth = (calendar.get(Calendar.MONTH)+1);
    int pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
    int currentYear = calendar.get(Calendar.YEAR);
    int currentMonth = (calendar.get(Calendar.MONTH) + 1);
    int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
	/**
	 * initialLoad is true only between a fresh report request and the next paging request, so
	 * parsePageResponse reads the total page count only from a fresh report's response.
	 */
	boolean initialLoad = false;private int pageCountValue=0;int currentPage;
	private Boolean goClicked=false;
	/**
	 * Holds the rows from the latest parsed response; adapter is the single adapter that
	 * showRecords attaches to the list.
	 */
	private ArrayList<ListBean> records =new ArrayList<ListBean>() ;
	ReportInAdapter adapter=new ReportInAdapter();

	/**
	 * Pads day and month to two digits: day 5 and month 3 are shown as 05-03 followed by the year.
	 */
	private void initViewState() {
		String dayNumber = String.valueOf(currentDay);
		if (dayNumber.length() == 1) {
			dayNumber = "0" + String.valueOf(currentDay);
		}
		String monthNumber = String.valueOf(currentMonth);
		if (monthNumber.length() == 1) {
			monthNumber = "0" + String.valueOf(currentMonth);
		}
		dateText.setText(dayNumber + "-" + monthNumber + "-" + currentYear);
		
		// Hides the paging bar and zeroes the table margins until a response reports a page count.
		pagingLayout.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) tableLayout.getLayoutParams();
		params.setMargins(0, 0, 0, 0);
		tableLayout.setLayoutParams(params);
		
		// The switch starts checked from findViews, so mode and date begin disabled;
		// onCheckedChanged keeps the same rule later.
		if (checkAllSwitch.isChecked()) {
			trnModeSpinner.setEnabled(false);
			dateText.setEnabled(false);
			dateRow.setEnabled(false);
		} else {
			trnModeSpinner.setEnabled(true);
			dateText.setEnabled(true);
			dateRow.setEnabled(true);
		}
		
		// The preference defaults to true, so the filter help activity opens unless "firstreport"
		// has been stored as false.
		if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("firstreport", true)) {
	          Intent i = new Intent(getActivity(), Reportfilter.class);
	          startActivity(i);
	    }
		
		// load the report automatically unless the user already pressed "Go"
		if (!goClicked) {
			// The report loads 800 ms after setup through MfAumLoadTask.
			Handler handler = new Handler();
			handler.postDelayed(new MfAumLoadTask(this), 800);
		}
	}

	private void bindListeners() {
		slideRow.setOnClickListener(this);
		goButton.setOnClickListener(this);
		pageEdit.setOnClickListener(this);
		firstButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		dateText.setOnClickListener(this);
		// Selecting position 0 before the listener is attached means this call does not reach
		// onItemSelected directly.
		trnModeSpinner.setSelection(0);
		trnModeSpinner.setOnItemSelectedListener(this);
		checkAllSwitch.setOnCheckedChangeListener(this);
		pageEdit.setOnFocusChangeListener(this);
		rootView.setOnTouchListener(this);
		pageEdit.setOnEditorActionListener(this);
	}


	private void postSpinnerSetup() {
		// Posting defers SpinnerListenerInstaller2 until the employee spinner has been laid out.
		employeeSpinner.post(new SpinnerListenerInstaller2(this));
	}


	private void requestReport() {
		// The mode code is captured now, so paging requests keep the mode of this request even if
		// the spinner changes afterwards.
		trxnMode=selectedSipCode;
		httpTask = new HttpRequestTask();
		httpTask.setUrl(AppUtils2.mobApp4Url);
		httpTask.setContext(getActivity());
		httpTask.setType("loadMfAum");
		httpTask.setListener(hostFragment);

		requestParams = new ArrayList<NameValuePair>();
		// Offset 0 requests the first page; without a pagingB value the request acts as a fresh
		// report.
		requestParams=buildRequestParams(0);
		
		httpTask.setShowProgress(true);
		httpTask.setParams(requestParams);
		
		httpTask.execute("");
		// Set after execute so the response for this request supplies the total page count.
		initialLoad = true;
	}

	/**
	 * Both spinners are filled from JSON strings stored earlier; if either string fails to parse,
	 * its spinner stays empty and the error is only printed.
	 */
	private void loadSpinnerData() {
		String employeelistresponse = AppUtils2.getDefaultString(
				"EmployeeList", getActivity());
		JSONArray rowsArray;
		try {
			JSONObject employeeList = new JSONObject(employeelistresponse);
			rowsArray = employeeList.getJSONArray("rows");
			AppUtils2.populateBranchSpinner(employeeSpinner, getActivity(), rowsArray, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String trxnmoderesponse = AppUtils2.getDefaultString("sipFresh", getActivity());
		try {
			JSONObject trxnMode = new JSONObject(trxnmoderesponse);
			rowsArray = trxnMode.getJSONArray("rows");
			AppUtils2.populateAllSpinner(trnModeSpinner, getActivity(), rowsArray, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void findViews() {
		checkAllSwitch = rootView.findViewById(R.id.checkall);
		// Checked by default, which disables mode and date in initViewState and leaves out goClick
		// in buildRequestParams.
		checkAllSwitch.setChecked(true);
		goButton = rootView.findViewById(R.id.btngo);
		trnModeSpinner = (Spinner) rootView
				.findViewById(R.id.spTrnMode);
		errorText = rootView.findViewById(R.id.error);
		dateText = (TextView) rootView
				.findViewById(R.id.selectdate);
		employeeSpinner = (Spinner) rootView
				.findViewById(R.id.Viewforspin);
		slideRow = rootView.findViewById(R.id.slideRow);
		slideLayout = (LinearLayout) rootView
				.findViewById(R.id.slidlin);
		arrowImage = rootView.findViewById(R.id.nvg);
		pageEdit = rootView.findViewById(R.id.editpage);
		pagingLayout = (LinearLayout) rootView
				.findViewById(R.id.paging);
		nextButton = rootView.findViewById(R.id.next1);
		prevButton = rootView.findViewById(R.id.prev1);
		firstButton = rootView.findViewById(R.id.First1);
		lastButton = rootView.findViewById(R.id.Last1);
		dateRow = rootView.findViewById(R.id.selectdaterow);
		tableLayout = rootView.findViewById(R.id.rltableliner);

		AppUtils.logEvent(getActivity(), getActivity().getString(R.string.fb_fresh_sip_updates_report));
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (checkAllSwitch.isChecked()) {
		  trnModeSpinner.setEnabled(false);
		  dateText.setEnabled(false);
		  dateRow.setEnabled(false);	
		} else {
		  trnModeSpinner.setEnabled(true);
		  dateText.setEnabled(true);
		  dateRow.setEnabled(true);
	    }
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
        switch(view.getId()){
        case R.id.next1:
			// step back first; the page counter is moved forward again in both branches
			currentPage=currentPage-1; 
			AppUtils2.hideKeyboard(getActivity(), rootView);
			httpTask = new HttpRequestTask();
			 httpTask.setUrl(AppUtils2.mobApp4Url);
			 httpTask.setContext(getActivity());
			 httpTask.setType("Traxn_inreport");
			 httpTask.setListener(hostFragment);
			 // Example with 5 pages: from page 3 the counter drops to 2, 2 < 4 holds, it returns
			 // to 3, and the offset is 3*20 = 60, the first row of page 4. From page 5 the check 4
			 // < 4 fails and only the toast appears.
			 if (currentPage <  pageCountValue-1) {
				 currentPage=currentPage + 1;
			requestParams=buildRequestParams(currentPage*20);
			requestParams=addPagingParam("next");
			httpTask.setParams(requestParams);
			initialLoad = false;
			httpTask.execute("");
			} else {
				currentPage=currentPage + 1;
				Toast.makeText(getActivity(),
						getString(R.string.pagingLastPageMsg),
						Toast.LENGTH_SHORT).show();
			}
			break;
        case R.id.editpage:
        	pageEdit.setFocusableInTouchMode(true);
        	break;
        case R.id.selectdate:
        	// The dialog opens on the last chosen date, converting the stored 1-based month back
        	// to the 0-based month the picker uses.
        	DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), new DateSelectionListener(this),pickerYear, pickerMonth - 1, pickerDay);
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Future dates cannot be picked; the lower limit comes from
				// AppUtils2.getPastYearMillis, and a failure there only leaves the minimum unset.
				pickerDialog.getDatePicker().setMaxDate(new java.util.Date().getTime());
				try {
					pickerDialog.getDatePicker().setMinDate(AppUtils2.getPastYearMillis());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			pickerDialog.show();
        	break;
        case R.id.btngo:
        	requestReport();
        	// Once set, a later initViewState call does not queue another automatic load.
        	goClicked=true;
        	break;
        case R.id.First1:
			AppUtils2.hideKeyboard(getActivity(), rootView);
			httpTask = new HttpRequestTask();
			 httpTask.setUrl(AppUtils2.mobApp4Url);
			 httpTask.setContext(getActivity());
			 httpTask.setType("loadMfAum");
			 httpTask.setListener(hostFragment);
			// Example: from page 3 the request uses offset 0. On page 1 only the toast appears.
			// The "frist" key matches no branch in addPagingParam, so no pagingB entry is added.
			if (currentPage > 1) {
			requestParams = new ArrayList<NameValuePair>();
			requestParams=buildRequestParams(0);
			requestParams=addPagingParam("frist");
			httpTask.setParams(requestParams);
			initialLoad = false;
			httpTask.execute("");
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.pagingFirstPageMsg),
						Toast.LENGTH_SHORT).show();
			}
			break;
        case R.id.Last1:
			AppUtils2.hideKeyboard(getActivity(), rootView);
			httpTask = new HttpRequestTask();
			 httpTask.setUrl(AppUtils2.mobApp4Url);
			 httpTask.setContext(getActivity());
			 httpTask.setType("loadMfAum");
			 httpTask.setListener(hostFragment);
			// With 5 pages the offset is (5-1)*20 = 80, the first row of page 5. Because
			// currentPage never goes past the page count, this branch runs even on the last page.
			if (currentPage <=pageCountValue - 1) {
				requestParams=buildRequestParams((pageCountValue-1) * 20);
				requestParams=addPagingParam("last");
				httpTask.setParams(requestParams);
				initialLoad = false;
				httpTask.execute("");
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.pagingLastPageMsg),
						Toast.LENGTH_SHORT).show();
			}
			pageEdit.clearFocus();
			break;
        case R.id.prev1:
			AppUtils2.hideKeyboard(getActivity(), rootView);
			httpTask = new HttpRequestTask();
			 httpTask.setUrl(AppUtils2.mobApp4Url);
			 httpTask.setContext(getActivity());
			 httpTask.setType("loadMfAum");
			 httpTask.setListener(hostFragment);
			requestParams = new ArrayList<NameValuePair>();
			// Example: from page 3 the counter drops to 2, passes the check, drops to 1, and the
			// offset is 1*20 = 20, the first row of page 2. From page 1 it drops to 0, fails, and
			// is put back to 1 before the toast.
			currentPage=currentPage - 1;
			if (currentPage > 0) {
				currentPage=currentPage - 1;
				requestParams=buildRequestParams(currentPage * 20);
				requestParams=addPagingParam("prev");
				httpTask.setParams(requestParams);
				initialLoad = false;
				httpTask.execute("");
			} else {
				currentPage=currentPage + 1;
				Toast.makeText(getActivity(),
						getString(R.string.pagingFirstPageMsg),
						Toast.LENGTH_SHORT).show();
			}
			break;
        case R.id.slideRow:
			// Opening uses expandView from this class, and closing uses AppUtils2.collapseView;
			// the arrow image shows the direction the panel can move next.
			if (slideOpen) {
				slideOpen = false;
				expandView(slideLayout);
				arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
			} else {
				slideOpen = true;
				AppUtils2.collapseView(slideLayout);
				arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			}
			break;
        }
	}
	
	@Override
	public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
		boolean handled=false;
		// Only this statement depends on the IME action; the focus flags are cleared and this
		// listener is attached again for every action.
		if (actionId == EditorInfo.IME_ACTION_DONE)
			pageEdit.setOnFocusChangeListener(null);
		pageEdit.setFocusableInTouchMode(false);
		pageEdit.setFocusable(false);
		pageEdit.setOnFocusChangeListener(this);
		if (actionId == EditorInfo.IME_ACTION_DONE){
			if (pageEdit.getText().toString().trim().length() != 0) {
				httpTask = new HttpRequestTask();
				 httpTask.setUrl(AppUtils2.mobApp4Url);
				 httpTask.setContext(getActivity());
				 httpTask.setType("Traxn_inreport");
				 httpTask.setListener(hostFragment);
				// A non-numeric entry makes parseInt throw. Example: entering 3 with 5 pages gives
				// offset (3-1)*20 = 40.
				int requestedPage = Integer.parseInt(pageEdit.getText()
						.toString());
				if ((requestedPage >= 1) && (requestedPage <= pageCountValue)) {
					requestParams=buildRequestParams((requestedPage - 1) * 20);
					requestParams=addPagingParam("userDefined");
					httpTask.setParams(requestParams);
					initialLoad = false;
					httpTask.execute("");
				} else {
					Toast.makeText(getActivity(),
							getString(R.string.pagingErrorMsg),
							Toast.LENGTH_SHORT).show();
					// An out-of-range or empty entry puts the box back to the page that is
					// currently shown.
					pageEdit.setText("" + currentPage);
				}

			} else {
				Toast.makeText(getActivity(),
						getString(R.string.pagingErrorMsg),
						Toast.LENGTH_SHORT).show();
				pageEdit.setText("" + currentPage);
			}
			AppUtils2.hideKeyboard(getActivity(), rootView);
			handled = true;
		}
		return handled;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs when the page box loses focus, for example through onTouch or the Last button, and
		// applies the same range check as the Done key, but with request type "paging".
		if(!hasFocus){
			pageEdit.setFocusableInTouchMode(false);
			pageEdit.setFocusable(false);
			if (pageEdit.getText().toString().trim().length() != 0) {
				httpTask = new HttpRequestTask();
				 httpTask.setUrl(AppUtils2.mobApp4Url);
				 httpTask.setContext(getActivity());
				 httpTask.setType("paging");
				 httpTask.setListener(hostFragment);
				int requestedPage = Integer.parseInt(pageEdit.getText()
						.toString());
				if ((requestedPage >= 1) && (requestedPage <= pageCountValue)) {
					requestParams=buildRequestParams((requestedPage - 1) * 20);
					requestParams=addPagingParam("userDefined");
					httpTask.setParams(requestParams);
					initialLoad = false;
					httpTask.execute("");
				} else {
					Toast.makeText(getActivity(),
							getString(R.string.pagingErrorMsg),
							Toast.LENGTH_SHORT).show();
					pageEdit.setText("" + currentPage);
				}
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.pagingErrorMsg),
						Toast.LENGTH_SHORT).show();
				pageEdit.setText("" + currentPage);
			}
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the same stored "sipFresh" rows that fill the mode spinner, so this code assumes
		// the spinner position matches the row index; the code is element 0 of that row's "data"
		// array.
		String sipresponse = AppUtils2.getDefaultString("sipFresh", getActivity());
		JSONArray trxaray;
		try {
			JSONObject sipList = new JSONObject(sipresponse);
			trxaray = sipList.getJSONArray("rows");
			String sipCodeJson = trxaray.getString(position);
			JSONObject zerotrxa = new JSONObject(sipCodeJson);
			JSONArray data = zerotrxa.getJSONArray("data");
			selectedSipCode = data.getString(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on the root view hides the keyboard and makes the page box unfocusable again.
		AppUtils2.hideKeyboard(getActivity(), rootView);
		pageEdit.setFocusableInTouchMode(false);
		pageEdit.setFocusable(false);
		if (pageEdit.getText().toString().trim().length() != 0) {
			// A page number that differs from the shown page clears focus, which makes
			// onFocusChange load that page; the same number changes nothing.
			if(currentPage != Integer.parseInt(pageEdit.getText().toString())){
				pageEdit.clearFocus();
			}
		} else {
			Toast.makeText(getActivity(),
					getString(R.string.pagingErrorMsg),
					Toast.LENGTH_SHORT).show();
			pageEdit.setText("" + currentPage);
		}
		// Returning false lets the touch continue to other handlers.
		return false;
	}
	
	/**
	 * Measures the view at wrap-content height, starts it at 0 and animates it to that height. The
	 * duration is one millisecond per density-independent pixel: 300 px at density 2 takes 150 ms.
	 */
	public static void expandView(View v) {
		v.measure(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		int targetHeight = v.getMeasuredHeight();
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new ExpandCollapseAnimation(v, targetHeight);
		int duration = (int) (targetHeight / v.getContext().getResources()
				.getDisplayMetrics().density);
		a.setDuration(duration);
		v.startAnimation(a);
	}
	/**
	 * Each call adds another sticky header decoration, touch listener and data observer to the
	 * list; in this class it is called only once, from onActivityCreated.
	 */
	public void showRecords(ArrayList<ListBean> data) {
	    adapter.clear();
		adapter.addAll(data);
		// spanCountFor gives 1 in portrait and 0 in any other orientation.
		int columnCount = spanCountFor(getResources().getConfiguration().orientation);
		RecyclerLinear linearLayoutManager =new RecyclerLinear(getActivity(),
				columnCount, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);
		StickyHeaderDecoration  headerDecor = new StickyHeaderDecoration (adapter);;
		recyclerView.addItemDecoration(headerDecor);
		recyclerView.addOnItemTouchListener(new PagingTouchListener2(this)); 
		adapter.registerAdapterDataObserver(new DataObserverAdapter(this,headerDecor));
	}
	// "page" is the row offset of the requested page
	public ArrayList<NameValuePair> buildRequestParams(int page)
	{
		// Starts a new list on each call and stores it in requestParams, which addPagingParam then
		// adds to.
		requestParams=new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("cmdAction",
				"sipupdatesFresh"));
		requestParams.add(new BasicNameValuePair(
				"radioTrxnMode", trxnMode));
		requestParams.add(new BasicNameValuePair(
				"selEmployee", AppUtils2.getDefaultString(
						"brCode", getActivity())));
		requestParams.add(new BasicNameValuePair(
				"trxnType", "all"));

		requestParams.add(new BasicNameValuePair(
				"selDate", pickerDay + "-" + pickerMonth
						+ "-" + pickerYear));

		requestParams.add(new BasicNameValuePair("first", page + ""));

		requestParams.add(new BasicNameValuePair(
				"sessionid", AppUtils2.getDefaultString("sessionId",
						getActivity())));
		// goClick is sent only when the all switch is off, which is when the mode and date filters
		// can be used.
		if(!checkAllSwitch.isChecked()){
			requestParams.add(new BasicNameValuePair("goClick", "go"));
		}
		return requestParams;
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and reused, so setup runs only on the first call; later calls
		// detach it from its old parent so it can be returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_sipfresh,
					container, false);
			hostFragment = this;
			AppUtils2.setCurrentLabel("fresh");
			slideOpen = false;
			AppUtils2.setupActionBar(getActivity());
			// findViews must run first, because the steps after it use the fields it sets.
			findViews();
			postSpinnerSetup();
			loadSpinnerData();
			initViewState();
			bindListeners();
		} else {
			try {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The recycler view belongs to the activity layout, so it is looked up here, and only
		// once, and starts with an empty list.
		if (recyclerView == null) {
			recyclerView = getActivity().findViewById(R.id.recyclerview);
			records = new ArrayList<ListBean>();
			showRecords(records);
		}
	}
	
	/**
	 * Only "prev", "next", "last" and "userDefined" add a pagingB entry; "userDefined" sends
	 * "Next", and any other string returns the list unchanged.
	 */
	public ArrayList<NameValuePair> addPagingParam(String string) {
		if(string.equals("prev")){
			requestParams.add(new BasicNameValuePair("pagingB", "Prev"));
		}else if(string.equals("next")){
			requestParams.add(new BasicNameValuePair("pagingB", "Next"));
		}else if(string.equals("last")){
			requestParams.add(new BasicNameValuePair("pagingB", "Last"));
		}else if(string.equals("userDefined")){
			requestParams.add(new BasicNameValuePair("pagingB", "Next"));
		}
		return requestParams;
	}
	
	public void refreshRecords(ArrayList<ListBean> records) {
		adapter.clear();
		adapter.addAll(records);
		adapter.notifyDataSetChanged();
	}
	// the response holds the record rows and the paging info, separated by "----"
	public void parsePageResponse(String result) throws Exception {
		JSONObject json1 = null, json2;
		String paging = null;
		String days = null, days1[] = null;
		JSONArray rows1;
		pageCountText = rootView.findViewById(R.id.textviewpage1);
		days = result;
		// Part 1 holds a single paging row whose data gives the page count, current page, a "yes"
		// flag and a paging value. Part 0 holds the record rows. A response without the separator
		// makes the part 1 access throw.
		days1 = days.split("----");
		json1 = new JSONObject(days1[1]);
		rows1 = json1.getJSONArray("rows");
		json2 = rows1.getJSONObject(0);
		JSONArray data2 = json2.getJSONArray("data");
		if (initialLoad) {
			pageCountValue = Integer.parseInt(data2.getString(0));
		}

		currentPage = Integer.parseInt(data2.getString(1));
		paging = data2.getString(3);

		// Any flag other than "yes" hides paging and shows the no-records message, even before the
		// rows are checked.
		if ("yes".equals(data2.getString(2))) {
			if (pageCountValue == 0) {
				pagingLayout.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) tableLayout.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				tableLayout.setLayoutParams(params);
			} else {
				pagingLayout.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) tableLayout.getLayoutParams();
				AppUtils2.setBottomMarginForDensity(getResources().getDisplayMetrics().densityDpi, params);
				tableLayout.setLayoutParams(params);
				// The paging bar is shown only when the page count is not 0.
				updatePagingButtons(currentPage, pageCountValue);
			}
		} else {
			pagingLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) tableLayout.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			tableLayout.setLayoutParams(params);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(getString(R.string.norecordString));
		}

		pageEdit.setText("" + (currentPage ));
		pageCountText.setText(" of " + (pageCountValue ));
		JSONObject containJson;
		containJson = new JSONObject(days1[0]);
		rows1 = containJson.getJSONArray("rows");
		// When rows exist the filter panel collapses and the list shows; otherwise the adapter is
		// emptied and the no-records message is shown.
		if (rows1.length() != 0) {
			slideOpen = true;
			AppUtils2.collapseView(slideLayout);		
			records = ResponseParser.parseListBeans(days1[0], getActivity(), paging);
			refreshRecords(records);
			recyclerView.setVisibility(View.VISIBLE);
			errorText.setVisibility(View.GONE);
		} else {
			slideOpen = false;
			adapter.clear();
			recyclerView.setAdapter(adapter);
			recyclerView.setVisibility(View.GONE);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(getString(R.string.norecordString));
		}
	}
	public void updatePagingButtons(int current, int total){
		// The last-page case is checked first, so a single page (1 of 1) gets the last-page tint.
		if(current == total){
			AppUtils2.tintButtonsRightWhite(firstButton, prevButton, nextButton, lastButton);
		}else if(current == 1){
			AppUtils2.tintButtonsLeftWhite(firstButton, prevButton, nextButton, lastButton);
		}else { 
			AppUtils2.tintButtonsBlue(firstButton, prevButton, nextButton, lastButton);
		}
	}

	@Override
	public void onResult(String result,String status) throws Exception {
		// On "success", pendingCode is saved as "brCode" when the stored "meCode" is "0",
		// otherwise as "meCode".
		if (status.equals("success")) {
			if (AppUtils2.getDefaultString("meCode", getActivity())
					.equals("0")) {
				AppUtils2.putDefaultString("brCode", pendingCode, getActivity());
			} else {
				AppUtils2.putDefaultString("meCode", pendingCode, getActivity());
			}
		} else if (status.equals("viewforchnage")) {
			String groups, days[];
			days = result.split("----");
			groups = days[0];
			AppUtils2.putDefaultString("groups", groups, getActivity());
		} else {
			// Any other status is treated as a report page; the arrow is set to point down and
			// exceptions from parsing reach the caller.
			slideOpen = true;
			arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			parsePageResponse(result);
		}
	}
	@Override
	public void onStatus(int status) {}
	
	/**
	 * Gives the span count passed to RecyclerLinear: 1 in portrait, 0 otherwise.
	 */
	private int spanCountFor(int orientation) {
		int columnCount = 0;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			columnCount = 1;
		} else {
			columnCount = 0;
		}
		return columnCount;
	}
}

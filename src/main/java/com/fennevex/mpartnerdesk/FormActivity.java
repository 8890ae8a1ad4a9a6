/*
 * Fragment screen where the user picks a group, investor and date, then loads a paged report from
 * the server into a sticky-header RecyclerView. Each request goes through a fresh HttpRequestTask
 * with this fragment as listener, and onResult routes replies by their type string:
 * "viewforchange" caches the group list, "selectgroup" fills the investor spinner, and "go"
 * renders a page. buildRequestParams rebuilds the shared requestParams field and addPagingParams
 * then appends to it, so paging clicks must call them in that order. currentPage and pageCount,
 * read from each "go" reply, decide which paging buttons send a request and at which 30-row
 * offset. The view tree is inflated once and reused by later onCreateView calls.
 */
package com.fennevex.mpartnerdesk;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.adapter.ClientInfoAdapter;
import com.fennevex.mpartnerdesk.adapter.SearchAdapter;
import com.fennevex.mpartnerdesk.bean.ListBean;
import com.fennevex.mpartnerdesk.bean.SearchBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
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

public class FormActivity extends BaseAppFragment implements View.OnClickListener{

	Spinner viewSpinner;
	private Spinner investorSpinner;
	private RelativeLayout tableLayout;
	private ImageButton nextButton, prevButton,firstButton, lastButton;
	private TextView pageLabel;
	String employeeCode;
	private Button goButton;
	SwitchButton checkAll;
	private ImageView arrowImage;
	/**
	 * True while the filter panel is collapsed: the slide-row click expands the panel when this is
	 * true and collapses it when false, and each "go" reply sets it to true.
	 */
	private boolean slideOpen;
	private TableRow slideRow;
	TableRow dateRow;
	private LinearLayout slideLayout;

	/**
	 * One Calendar read at construction seeds both date sets; pickerYear/Month/Day open the picker
	 * and are sent as selDate, while year/month/day only build the label in bindViews. Months are
	 * stored 1-based (Calendar.MONTH plus one).
	 */
	final Calendar calendar = Calendar.getInstance();
	int pickerYear = calendar.get(Calendar.YEAR);
	int pickerMonth = calendar.get(Calendar.MONTH)+1;
	int pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

	int year = calendar.get(Calendar.YEAR);
	int month = calendar.get(Calendar.MONTH)+1;
	int day = calendar.get(Calendar.DAY_OF_MONTH);

	EditText searchEdit;

	/**
	 * Sent as cmbGrp and cmbInv by buildRequestParams.
	 */
	String groupCode,investorCode;
	/**
	 * currentPage is the page number the server reports for the shown page; pageCount only changes
	 * when a reply arrives in searchMode, so paging keeps the count from the last Go.
	 */
	int currentPage, pageCount = 0;


	ArrayList<ListBean> listItems = new ArrayList<ListBean>();

	RecyclerView recyclerView;
	ClientInfoAdapter resultAdapter = new ClientInfoAdapter();

	/**
	 * True from a Go click until its reply; paging clicks set it false so their replies keep the
	 * existing pageCount.
	 */
	boolean searchMode = false;
	TextView dateView,groupSearchView,errorView;

	LinearLayout pagingLayout;

	/**
	 * Shared by buildRequestParams, which replaces it, and addPagingParams, which appends to it.
	 */
	ArrayList<NameValuePair> requestParams;
	HttpRequestTask httpTask;
	View rootView;
	/**
	 * Set to this in onCreateView and passed as listener to every HttpRequestTask and to
	 * SearchAdapter, so replies reach onResult.
	 */
	BaseAppFragment fragment;

	EditText pageEdit;

	/**
	 * The context the listeners of this screen use for preferences and requests: the host activity.
	 */
	public Context getAppContext() {
		return getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the unfiltered group list (empty filterGrp) on every resume without a progress
		// indicator; the reply arrives as "viewforchange" and feeds showGroupSearchPopup.
		httpTask = new HttpRequestTask();
		httpTask.setUrl(AppUtils2.mobApp4Url);
		httpTask.setContext(getActivity());
		httpTask.setType("viewforchange");
		httpTask.setListener(fragment);
		requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
		requestParams.add(new BasicNameValuePair("type", "group"));

		requestParams.add(new BasicNameValuePair("filterGrp", ""));
		requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", getActivity())));
		requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));

		httpTask.setShowProgress(false);
		httpTask.setParams(requestParams);
		httpTask.execute("");
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.slideRow:


				// Expands here because true means the panel is collapsed.
				if (slideOpen) {
					slideOpen = false;

					AppUtils2.expandView(slideLayout);

					arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));

				} else {
					slideOpen = true;

					AppUtils2.collapseView(slideLayout);

					arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
				}

				break;

			case R.id.btngo:

				// An invalid group ends the click with no request and searchMode unchanged.
				if(!AppUtils2.validateGroup(groupSearchView.getText().toString(), getActivity()))
					return;

				// Marks the reply as a new search so handlePagedResponse takes the total page
				// count from it; the offset starts at 0.
				searchMode = true;
				httpTask = new HttpRequestTask();
				httpTask.setUrl(AppUtils2.mobApp4Url);
				httpTask.setContext(getActivity());
				httpTask.setType("go");
				httpTask.setListener(fragment);
				requestParams = new ArrayList<NameValuePair>();
				requestParams = buildRequestParams("go", 0);

				httpTask.setShowProgress(true);
				httpTask.setParams(requestParams);
				httpTask.execute("");
				break;

			case R.id.editpage:
				pageEdit.setFocusableInTouchMode(true);
				break;

			case R.id.searchgroup:
				try{
					showGroupSearchPopup();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				break;


			case R.id.next1:

				// Decrementing and then restoring makes the test equivalent to currentPage <
				// pageCount: for currentPage 2 and pageCount 5 it drops to 1, passes, returns to 2
				// and requests offset 60, rows 61 to 90. On the last page it is restored and
				// nothing is sent.
				currentPage--;

				AppUtils2.hideKeyboard(getActivity(),rootView);

				httpTask = new HttpRequestTask();
				httpTask.setUrl(AppUtils2.mobApp4Url);
				httpTask.setContext(getActivity());
				httpTask.setType("go");
				httpTask.setListener(fragment);

				if(currentPage<pageCount-1)
				{
					currentPage++;

					// a page holds 30 rows, "first" is the row offset
					requestParams = buildRequestParams("go", (currentPage)*30);
					// Appends to the list buildRequestParams just stored in requestParams, so it
					// must run second.
					requestParams=addPagingParams("next",""+(currentPage)*30);

					httpTask.setShowProgress(true);
					httpTask.setParams(requestParams);
					searchMode = false;
					httpTask.execute("");
				}
				else
					currentPage++;


				break;

			case R.id.prev1:

				AppUtils2.hideKeyboard(getActivity(),rootView);

				httpTask = new HttpRequestTask();
				httpTask.setUrl(AppUtils2.mobApp4Url);
				httpTask.setContext(getActivity());
				httpTask.setType("go");
				httpTask.setListener(fragment);

				requestParams = new ArrayList<NameValuePair>();

				// Two decrements give the previous page's offset: currentPage 3 becomes 1 and
				// requests offset 30, rows 31 to 60. From currentPage 1 the first decrement
				// reaches 0, fails the test and is undone, so no request goes out.
				currentPage--;

				if(currentPage>0)
				{
					currentPage=currentPage-1;
					requestParams = buildRequestParams("go", (currentPage)*30);
					requestParams=addPagingParams("prev",""+(currentPage)*30);

					httpTask.setParams(requestParams);
					searchMode = false;
					httpTask.execute("");

				}
				else
					currentPage++;
				break;




			case R.id.First1:

				AppUtils2.hideKeyboard(getActivity(),rootView);

				httpTask = new HttpRequestTask();
				httpTask.setUrl(AppUtils2.mobApp4Url);
				httpTask.setContext(getActivity());
				httpTask.setType("go");
				httpTask.setListener(fragment);

				// Only pages past the first send a request, at offset 0.
				if(currentPage>1)
				{
					requestParams = new ArrayList<NameValuePair>();
					requestParams = buildRequestParams("go", 0);
					requestParams=addPagingParams("first","0");

					httpTask.setParams(requestParams);
					searchMode = false;
					httpTask.execute("");
				}
				break;

			case R.id.Last1:

				AppUtils2.hideKeyboard(getActivity(), rootView);

				httpTask = new HttpRequestTask();
				httpTask.setUrl(AppUtils2.mobApp4Url);
				httpTask.setContext(getActivity());
				httpTask.setType("go");
				httpTask.setListener(fragment);

				// With pageCount 5 this asks for offset 120, the fifth 30-row page; on the last
				// page the test fails and nothing is sent.
				if(currentPage<=pageCount-1)
				{
					requestParams = new ArrayList<NameValuePair>();
					requestParams = buildRequestParams("go", (pageCount-1)*30);
					requestParams=addPagingParams("last",""+(pageCount-1)*30);

					httpTask.setParams(requestParams);
					searchMode = false;
					httpTask.execute("");
				}
				break;

			case R.id.selectdate:
				// pickerMonth is 1-based while DatePickerDialog takes a 0-based month, hence the
				// minus one.
				DatePickerDialog datePicker = new DatePickerDialog(getActivity(),new DateSetListenerOne(this),pickerYear,pickerMonth-1, pickerDay);
	   
			     // Bounds are applied only from API level 11, where getDatePicker exists; older
			     // devices get an unbounded picker.
			     if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.HONEYCOMB) 
			     {
			    	 // The date cannot be later than now. The lower bound comes from
			    	 // AppUtils2.getPastYearMillis(), and if it fails, the picker opens without a minimum.
			    	 datePicker.getDatePicker().setMaxDate(new Date().getTime());

						 try {

							 datePicker.getDatePicker().setMinDate(AppUtils2.getPastYearMillis());

						 }
						 catch (Exception e)

						 {

							 e.printStackTrace();
						 }

			     }

				datePicker.show();


		}
	}

	/**
	 * Builds a full-screen searchable group list from the "groups" JSON cached by the
	 * "viewforchange" reply. A malformed or absent cache throws, and onClick catches it, so no
	 * popup appears.
	 */
	public void showGroupSearchPopup() throws Exception{
		JSONObject starterObj;
		JSONArray starterArray;
		String groupName,groupCode;

		ArrayList<SearchBean> searchList= new ArrayList<SearchBean>();
		Dialog dialog= new Dialog(getActivity());
		dialog.setContentView(R.layout.layout_popup);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(getString(R.string.group_popupTitle));
		searchEdit = dialog.findViewById(R.id.searchdata);
		ListView listView = dialog.findViewById(R.id.listview01);

		String strGroups = AppUtils2.getDefaultString("groups", getActivity());

		starterObj = new JSONObject(strGroups);

		starterArray = starterObj.optJSONArray("rows");

		// Starts at 1, so row 0 of "rows" never becomes an entry; each other row gives the name
		// from data[0] and the code from data[1].
		for (int i=1; i<starterArray.length(); i++) {

			JSONObject arrayContentObject = starterArray.getJSONObject(i);

			JSONArray dataArray = arrayContentObject.getJSONArray("data");

			groupName = dataArray.getString(0);

			groupCode = dataArray.getString(1);

			SearchBean sBean = new SearchBean(groupName,groupCode);
			searchList.add(sBean);
		}

		SearchAdapter listAdapter =new SearchAdapter(getActivity(), searchList, fragment, dialog);

		listView.setAdapter(listAdapter);

		// Runs the filter once with the field's current text before any typing happens.
		listAdapter.filter(searchEdit.getText().toString());

		searchEdit.addTextChangedListener(new SearchTextWatcher(this, listAdapter));
		WindowManager.LayoutParams layoutParams= new WindowManager.LayoutParams();

		Window dialogWindow = dialog.getWindow();
		// Copies the window's attributes, widens them to match parent and applies them after
		// show(), so the popup fills the screen.
		layoutParams.copyFrom(dialogWindow.getAttributes());
		layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height= WindowManager.LayoutParams.MATCH_PARENT;
		dialog.show();
		dialogWindow.setAttributes(layoutParams);
		// GroupDismissListener gets this fragment and runs however the popup closes.
		dialog.setOnDismissListener(new GroupDismissListener(this));

	}

	/**
	 * Must run after rootView is inflated; looks up every view field, marks the slide panel
	 * expanded, checks the "all" switch and labels the date field with today.
	 */
	public void bindViews() {
		slideOpen = false;

		slideRow = rootView.findViewById(R.id.slideRow);
		slideLayout = rootView.findViewById(R.id.slidlin);
		arrowImage = rootView.findViewById(R.id.nvg);
		pageEdit = rootView.findViewById(R.id.editpage);
		checkAll = rootView.findViewById(R.id.checkall);
		checkAll.setChecked(true);
		goButton = rootView.findViewById(R.id.btngo);
		investorSpinner = rootView.findViewById(R.id.investorsp);
		dateView = rootView.findViewById(R.id.selectdate);

		// Zero-pads day and month to two digits: day 5, month 3 gives "05-03-" followed by the
		// year.
		String curentDateString = new StringBuilder()
					.append(String.valueOf(day).length() == 1 ? "0"+String.valueOf(day) : String.valueOf(day) ).append("-").append(String.valueOf(month).length() == 1 ? "0"+String.valueOf(month) : String.valueOf(month) )
					.append("-").append(year).toString();

		dateView.setText(curentDateString);

		errorView = rootView.findViewById(R.id.error);
		viewSpinner= rootView.findViewById(R.id.Viewforspin);
		groupSearchView = rootView.findViewById(R.id.searchgroup);
		pagingLayout = rootView.findViewById(R.id.paging);
		nextButton=rootView.findViewById(R.id.next1);
		prevButton=rootView.findViewById(R.id.prev1);
		firstButton=rootView.findViewById(R.id.First1);
		lastButton=rootView.findViewById(R.id.Last1);
		dateRow = rootView.findViewById(R.id.selectdaterow);
		tableLayout	= rootView.findViewById(R.id.rltableliner);
		AppUtils.logEvent(getActivity(), getActivity().getString(R.string.fb_recent_mf_transaction_report));

	}

	/**
	 * Replaces the adapter contents and redraws, keeping the layout manager and listeners from
	 * setupRecycler.
	 */
	public void updateAdapter(ArrayList<ListBean> objList) {

		resultAdapter.clear();

		resultAdapter.addAll(objList);

		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * Each call adds another decoration and more touch listeners to recyclerView, so onCreateView
	 * calls it only when the view is first built and uses updateAdapter afterwards. The
	 * sticky-header decoration is shared by the scroll listener and the item listener.
	 */
	public void setupRecycler(ArrayList<ListBean> objList){

		resultAdapter.clear();

		resultAdapter.addAll(objList);

		int orientation = linearOrientation(getResources().getConfiguration().orientation);

		RecyclerLinear layoutLoan = new RecyclerLinear(getActivity(), orientation, false);

		recyclerView.setLayoutManager(layoutLoan);

		recyclerView.setAdapter(resultAdapter);

		app.sticky.StickyHeaderDecoration stickeyDecoration = new app.sticky.StickyHeaderDecoration(resultAdapter);

		recyclerView.addItemDecoration(stickeyDecoration);

		app.sticky.RecyclerScrollListener scrollListener = new app.sticky.RecyclerScrollListener(recyclerView, stickeyDecoration);

		recyclerView.addOnItemTouchListener(scrollListener);

		recyclerView.addOnItemTouchListener(new app.sticky.list.TouchDispatcher(getActivity(), new ReportItemClickListener(this)));

		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this));

		resultAdapter.setItemListener(new ResultItemListener(this, stickeyDecoration));

	}

	@Override
	public View onCreateView(LayoutInflater layout, ViewGroup container, Bundle window) {
		AppUtils2.setCurrentLabel("recentmftrxn");
		// rootView lives as long as the fragment object, so views and listeners are set up once;
		// later calls refill the list from listItems and detach rootView from its old parent
		// before returning it.
		if (rootView == null) {
			rootView = layout.inflate(R.layout.activity_recent_mf_trxn, container, false);
			// Set before any request can start, since every HttpRequestTask uses it as listener.
			fragment = this;
			bindViews();

			androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar();
			actionBar.show();
			NavigationActivity.unlockDrawer();
			actionBar.setDisplayHomeAsUpEnabled(true);

			recyclerView = rootView.findViewById(R.id.recyclerview);
			listItems = new ArrayList<ListBean>();
			setupRecycler(new ArrayList<ListBean>());

			// Clears any earlier group choice so a new search starts empty.
			AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
			AppUtils2.putDefaultString("groupidsearch", "", getActivity());

			// Paging stays hidden and the list has no bottom margin until a reply with pages
			// arrives.
			pagingLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams rlParam = (RelativeLayout.LayoutParams)tableLayout.getLayoutParams();
			rlParam.setMargins(0,0, 0, 0);
			tableLayout.setLayoutParams(rlParam);

			// checkAll was checked in bindViews, so the date field and its row start disabled;
			// ToggleEnabledListener is attached below for later switches.
			if(checkAll.isChecked())
			{
				dateView.setEnabled(false);
				dateRow.setEnabled(false);
			}
			else
			{
				dateView.setEnabled(true);
				dateRow.setEnabled(true);
			}

			slideRow.setOnClickListener(this);
			goButton.setOnClickListener(this);
			pageEdit.setOnClickListener(this);
			firstButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			prevButton.setOnClickListener(this);
			lastButton.setOnClickListener(this);
			groupSearchView.setOnClickListener(this);
			dateView.setOnClickListener(this);

			// Fills the branch spinner from the cached "EmployeeList" rows and gives the investor
			// spinner only its placeholder through an empty array; malformed JSON is printed and
			// leaves both unfilled.
			String strEmployee = AppUtils2.getDefaultString("EmployeeList", getActivity());
			JSONObject starterObj;
			JSONArray starterArray;
			try {

				starterObj = new JSONObject(strEmployee);

				starterArray = starterObj.getJSONArray("rows");

				AppUtils2.populateBranchSpinner(viewSpinner, getActivity(), starterArray, null);

				JSONArray investorArray = new JSONArray();

				AppUtils2.populateCodeSpinner(investorSpinner, getActivity(), investorArray, getString(R.string.spi_Select_Investor));

			} catch (JSONException e) {

				e.printStackTrace();
			}

			// Posting defers SpinnerSetupTask until the spinner has been laid out.
			viewSpinner.post(new SpinnerSetupTask(this));

			investorSpinner.setOnItemSelectedListener(new SpinnerItemListener(this));

			pageEdit.setOnFocusChangeListener(new PagingFocusListener(this));

			rootView.setOnTouchListener(new PagingTouchListener(this));
			pageEdit.setOnEditorActionListener(new PagingEditorActionListener(this));

			checkAll.setOnCheckedChangeListener(new ToggleEnabledListener(this));
		} else {
			recyclerView.removeAllViews();
			updateAdapter(listItems);
			try {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// While "firstreport" is unset or true, every onCreateView also opens the Reportfilter
		// activity on top.
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		if (mPrefs.getBoolean("firstreport", true)) {
			startActivity(new Intent(getActivity(), Reportfilter.class));
		}
		return rootView;
	}

	/**
	 * Expects the reply in two parts split by "----": part 0 is JSON with the list rows, part 1
	 * JSON whose first row's data holds page count, current page, a "yes" records flag and footer
	 * text. Missing parts or fields throw to the caller of onResult.
	 */
	public void handlePagedResponse(String resultResponse) throws Exception{
		pageLabel=rootView.findViewById(R.id.textviewpage1);

		String details[] = resultResponse.split("----");

		JSONObject pagingObj = new JSONObject(details[1]);
		JSONObject contentObj;

		JSONArray starterArray = pagingObj.getJSONArray("rows");

		contentObj = starterArray.getJSONObject(0);
		JSONArray arrayData = contentObj.getJSONArray("data");

		// Only a Go reply resets the total; paging replies keep it.
		if(searchMode == true)
		{
			pageCount = Integer.parseInt(arrayData.getString(0));
		}

		currentPage =Integer.parseInt(arrayData.getString(1));


		if("yes".equals(arrayData.getString(2)))
		{
			// A "yes" reply with no known page count hides paging as if there were no records.
			if(pageCount == 0)
			{
				pagingLayout.setVisibility(View.GONE);
				RelativeLayout.LayoutParams rlParam = (RelativeLayout.LayoutParams)tableLayout.getLayoutParams();
				rlParam.setMargins(0, 0, 0, 0);
				tableLayout.setLayoutParams(rlParam);
			}
			else
			{
				pagingLayout.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams rlParam = (RelativeLayout.LayoutParams)tableLayout.getLayoutParams();

				// The visible paging bar needs a bottom margin on the list, sized by screen
				// density.
				AppUtils2.setBottomMarginForDensity(getResources().getDisplayMetrics().densityDpi, rlParam);

				tableLayout.setLayoutParams(rlParam);

				updatePagingButtons(currentPage, pageCount);
			}
		}
		else
		{

			pagingLayout.setVisibility(View.GONE);

			RelativeLayout.LayoutParams rlParam = (RelativeLayout.LayoutParams)tableLayout.getLayoutParams();

			rlParam.setMargins(0, 0, 0, 0);

			tableLayout.setLayoutParams(rlParam);

			errorView.setVisibility(View.VISIBLE);
			errorView.setText(getString(R.string.norecordString));
		}
		recyclerView.removeAllViews();

		JSONObject hederObject = new JSONObject(details[0]);

		// Any rows collapse the filter panel so the results get the space.
		if(!(hederObject.getJSONArray("rows").length() == 0)) {
			slideOpen = true;
			AppUtils2.collapseView(slideLayout);
		}

		// Empty rows clear the adapter and show the no-records text even when the flag said "yes";
		// the page field and label keep their old values.
		if (hederObject.getJSONArray("rows").length() == 0) {

			slideOpen = false;

			resultAdapter.clear();
			resultAdapter.notifyDataSetChanged();

			errorView.setVisibility(View.VISIBLE);

			errorView.setText(getString(R.string.norecordString));
		}
		else {
			pageEdit.setText(""+currentPage);
			pageLabel.setText(" of "+pageCount);

			// data[3] becomes a trailing footer entry; listItems is kept so a reused view can be
			// refilled.
			listItems = parseListItems(details[0], getActivity(), arrayData.getString(3));
			updateAdapter(listItems);

			errorView.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends to the current requestParams and returns that same list, so buildRequestParams must
	 * run first. "prev", "next" and "last" add their pagingB value plus the "first" offset,
	 * "userDefined" sends "Next", and an unmatched action adds nothing.
	 */
	public ArrayList<NameValuePair> addPagingParams(String pageAction,String firstvalue)
	{
		if(pageAction.equals("firest"))
		{
			requestParams.add(new BasicNameValuePair("first",firstvalue));
		}
		else if(pageAction.equals("prev"))
		{
			requestParams.add(new BasicNameValuePair("pagingB","Prev"));
			requestParams.add(new BasicNameValuePair("first",firstvalue));
		}

		else if(pageAction.equals("next"))
		{
			requestParams.add(new BasicNameValuePair("pagingB","Next"));
			requestParams.add(new BasicNameValuePair("first",firstvalue));
		}

		else if(pageAction.equals("last"))
		{
			requestParams.add(new BasicNameValuePair("pagingB","Last"));
			requestParams.add(new BasicNameValuePair("first",firstvalue));
		}

		else if(pageAction.equals("userDefined"))
		{
			requestParams.add(new BasicNameValuePair("pagingB","Next"));
			requestParams.add(new BasicNameValuePair("first",firstvalue));
		}
		return requestParams;
	}



	@Override
	public void onResult(String resultResponse, String result) throws Exception {

		String strEmployee;

		if(result.equals("success1"))
		{
			// A meCode of "0" stores employeeCode as brCode, otherwise as meCode.
			if( AppUtils2.getDefaultString("meCode", getActivity()).equals("0"))
			{
				AppUtils2.putDefaultString("brCode", employeeCode, getActivity());
			}
			else
			{
				AppUtils2.putDefaultString("meCode", employeeCode, getActivity());
			}

		}

		else if(result.equals("viewforchange"))
		{
			// Only part 0 of the split is cached as "groups" for showGroupSearchPopup, and the
			// previous group choice is cleared.
			String grpresult[] = resultResponse.split("----");

			strEmployee = grpresult[0];

			AppUtils2.putDefaultString("groups", strEmployee, getActivity());
			AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
			AppUtils2.putDefaultString("groupidsearch", "", getActivity());
		}

		else if(result.equals("selectgroup"))
		{
			JSONObject starterObj;
			JSONArray starterArray;

			starterObj = new JSONObject(resultResponse);

			starterArray = starterObj.getJSONArray("rows");

			AppUtils2.populateCodeSpinner(investorSpinner, getActivity(), starterArray, getString(R.string.spi_Select_Investor));

		}
		else if (result.equals("go"))
		{

			// Marks the panel collapsed and points the arrow down before rendering, matching the
			// collapse in handlePagedResponse.
			slideOpen = true;

			arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			handlePagedResponse(resultResponse);

		}

	}

	@Override
	public void onStatus(int status) {

	}

	/**
	 * Always starts a fresh list in requestParams and returns it: "go" builds the report query,
	 * "serachgroup" a filtered group lookup, "invester" the investor list for groupCode, and any
	 * other action an empty list.
	 */
	public ArrayList<NameValuePair> buildRequestParams(String action, int first)
	{

		requestParams = new ArrayList<NameValuePair>();

		if (action.equals("go"))

		{
			String brCode = AppUtils2.getDefaultString("brCode", getActivity());

			requestParams.add(new BasicNameValuePair("cmdAction", "loadMFTranMenuNew"));
			requestParams.add(new BasicNameValuePair("selEmployee", brCode));

			requestParams.add(new BasicNameValuePair("cmbGrp", groupCode));
			// The placeholder selection sends cmbInv "NONE" instead of investorCode.
			if(investorSpinner.getSelectedItem().toString().equals(getString(R.string.spi_Select_Investor)))
			{
				requestParams.add(new BasicNameValuePair("cmbInv", "NONE"));
			}
			else
				requestParams.add(new BasicNameValuePair("cmbInv", investorCode));

			// selDate is not zero-padded: day 5 of month 3 gives "5-3-" plus the year.
			requestParams.add(new BasicNameValuePair("selDate", pickerDay+"-"+pickerMonth+"-"+pickerYear));
			requestParams.add(new BasicNameValuePair("first", ""+first));

			// goClick is sent only when the "all" switch is off, the state in which the date field
			// is enabled.
			if(!checkAll.isChecked())
				requestParams.add(new BasicNameValuePair("goClick", "go"));
		}

		else if(action.equals("serachgroup"))
		{
			String brCode1 = AppUtils2.getDefaultString("brCode", getActivity());

			String sessionId = AppUtils2.getDefaultString("sessionId", getActivity());

			String searchgroup = groupSearchView.getText().toString();

			requestParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
			requestParams.add(new BasicNameValuePair("type", "group"));
			requestParams.add(new BasicNameValuePair("filterGrp", searchgroup));

			requestParams.add(new BasicNameValuePair("selEmployee", brCode1));
			requestParams.add(new BasicNameValuePair("sessionid", sessionId));

		}

		else if (action.equals("invester"))
		{
			String sessionId = AppUtils2.getDefaultString("sessionId", getActivity());

			requestParams.add(new BasicNameValuePair("cmdAction", "MfValuations"));
			requestParams.add(new BasicNameValuePair("type", "investor"));
			requestParams.add(new BasicNameValuePair("cmbGrp", groupCode));
			requestParams.add(new BasicNameValuePair("sessionid", sessionId));

		}

		// Runs for every action, so investorSpinner must already be bound.
		investorSpinner.setSelected(false);

		return requestParams;
	}

	/**
	 * The equality test comes first, so a single page (1 of 1) takes the right-edge tint rather
	 * than the left.
	 */
	public void updatePagingButtons(int currentPageInUpdate, int pageCountInUpdate) {

		if(currentPageInUpdate==pageCountInUpdate)
		{
			AppUtils2.tintButtonsRightWhite(firstButton, prevButton, nextButton, lastButton);
		}
		else if(currentPageInUpdate==1)
		{
			AppUtils2.tintButtonsLeftWhite(firstButton, prevButton, nextButton, lastButton);
		}
		else
		{
			AppUtils2.tintButtonsBlue(firstButton, prevButton, nextButton, lastButton);
		}

	}

	/**
	 * Numbers groups by runs of equal column 0: groupId rises whenever a row's first column
	 * differs from the previous row's, so rows A, A, B get 1, 1, 2. Columns 0 to 5 are trimmed
	 * into each ListBean, and a footer entry with the last groupId (0 when there are no rows) is
	 * always appended.
	 */
	public ArrayList<ListBean> parseListItems(String mainString, Context context, String footer)  throws Exception {
		ArrayList<ListBean> listItems = new ArrayList<ListBean>();;
		JSONObject contentObject, mainObj = new JSONObject(mainString);
		JSONArray starterArray = mainObj.optJSONArray("rows"), dataArray;
		long groupId=0;
		String strGroup="";

		for(int i=0;i<starterArray.length();i++)
		{
			contentObject = starterArray.getJSONObject(i);
			dataArray = contentObject.optJSONArray("data");

			// Compares untrimmed values, so entries differing only in spaces start a new group.
			if(!strGroup.equals(dataArray.getString(0)))
				groupId++;


			ListBean holderObject = new ListBean(groupId, dataArray.getString(0).trim(), "",
					dataArray.getString(1).trim(),dataArray.getString(2).trim(),dataArray.getString(3).trim(),
					dataArray.getString(4).trim(),dataArray.getString(5).trim());
			listItems.add(holderObject);

			strGroup = dataArray.getString(0);
		}

		listItems.add(new ListBean(groupId, "",
				"", "", footer, "", "", ""));
		return listItems;
	}

	/**
	 * Only ORIENTATION_PORTRAIT maps to vertical; landscape and undefined both map to horizontal.
	 */
	private int linearOrientation(int configuration) {
		int orientation = LinearLayoutManager.HORIZONTAL;

		if(configuration == Configuration.ORIENTATION_PORTRAIT)
			orientation = LinearLayoutManager.VERTICAL;

		return orientation;
	}


}

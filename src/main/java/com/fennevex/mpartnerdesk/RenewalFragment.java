/*
 * Fragment that requests a paged renewal report from mobApp4Url and shows it in a recycler with
 * sticky headers. onCreateView binds the views once, fills the employee spinner from a cached
 * EmployeeList string and wires the filter panel, whose check-all switch controls whether the date
 * picker is usable. Go, first, previous, next, last and a typed page number each start a new
 * HttpRequestTask whose parameters come from buildRenewalParams, with buildPagingParams appended,
 * and offsets step by 20 rows per page. onResult passes report payloads to handleResponse, which
 * updates currentPage, totalPages, the paging bar and the shared renewalAdapter.
 */
package com.fennevex.mpartnerdesk;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.adapter.RenewalAdapter;
import com.fennevex.mpartnerdesk.bean.ListBeanRenewal;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.common.ResponseParser;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.switchbutton.SwitchButton;
import app.sticky.StickyHeaderDecoration;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenewalFragment extends BaseAppFragment implements View.OnClickListener, 
															CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, 
                                                            View.OnTouchListener, TextView.OnEditorActionListener {

    /**
     * Selected and display date parts start at today, with months stored 1-based (Calendar.MONTH
     * plus one); the selected parts feed the selDate parameter and the date picker, the display
     * parts feed dateText.
     */
    final Calendar calendar = Calendar.getInstance();
    int selectedYear = calendar.get(Calendar.YEAR);
    int selectedMonth = calendar.get(Calendar.MONTH)+1;
    int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
    int displayYear = calendar.get(Calendar.YEAR);
    int displayMonth = calendar.get(Calendar.MONTH)+1;
    int displayDay = calendar.get(Calendar.DAY_OF_MONTH);
    
    TextView errorText, dateText;
    private SwitchButton checkAllSwitch;
    private TextView pageCountText;
    private Button goButton;
    private ImageButton nextButton, prevButton, firstButton, lastButton;
    /**
     * Stored by onResult on a success event, under brCode or meCode.
     */
    String selectedCode;
    /**
     * Listener set on every HttpRequestTask; onCreateView points it at this fragment.
     */
    BaseAppFragment callbackListener;
    private LinearLayout slideLayout;
    LinearLayout pagingLayout;	
    TableRow dateRow;
    private TableRow slideRow;
    Spinner employeeSpinner;
    View rootView;    
    ArrayList<ListBeanRenewal> renewalItems = new ArrayList<ListBeanRenewal>();
    RenewalAdapter renewalAdapter=new RenewalAdapter();
    RecyclerView recyclerView;
    /**
     * Shared parameter list: buildRenewalParams replaces it and buildPagingParams appends to it,
     * so the paging call must come second.
     */
    ArrayList<NameValuePair> requestParams;
    HttpRequestTask httpTask;
    /**
     * Total page count, refreshed only when handleResponse runs with fromGoButton set; paging
     * requests keep the earlier total.
     */
    private int totalPages=0;
    EditText pageEdit;
    /**
     * 1-based page number taken from the server in handleResponse; the next and previous handlers
     * shift it before a request.
     */
    int currentPage;
    private ImageView arrowImage;
    /**
     * True after a result collapses the filter panel; the slideRow click reads it to choose
     * between expanding and collapsing.
     */
    private boolean slideExpanded;
    /**
     * Set once Go is pressed; stops updateDateView from posting the delayed MfAumLoader.
     */
    private Boolean goClicked=false;
    private RelativeLayout tableLayout;
    /**
     * Tells handleResponse whether to take the total page count from the response.
     */
    boolean fromGoButton=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try{
            // The inflated view is kept across calls; when it already exists it is detached from
            // its previous parent, because a view can have only one parent and must be free before
            // it is returned again.
            if(rootView == null) {
				rootView = inflater.inflate(R.layout.activity_renewal, container, false);
				callbackListener = this;
		        AppUtils2.setCurrentLabel("renewal");
		        AppUtils2.setupActionBar(getActivity());
				// bindViews must run first so the spinner and switch exist for loadEmployees and
				// bindListeners; it also calls updateDateView, which may schedule the first load.
				bindViews();
				loadEmployees();
				bindListeners();
	        }else{
	            	try {
	                    ((ViewGroup)rootView.getParent()).removeView(rootView);
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	        }
		}catch(JSONException e){
			e.printStackTrace();
		}
        return rootView;
	}
  
    private void bindListeners() {
        slideRow.setOnClickListener(this);
        firstButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		dateText.setOnClickListener(this);
		goButton.setOnClickListener(this);
		pageEdit.setOnClickListener(this);
		loadSpinner();
		checkAllSwitch.setOnCheckedChangeListener(this);
		pageEdit.setOnFocusChangeListener(this);
		rootView.setOnTouchListener(this);
		pageEdit.setOnEditorActionListener(this);
	}

	private void loadSpinner() {
		// Posting defers the spinner listener installation to a later pass of the UI message queue
		// instead of running it during view setup.
		employeeSpinner.post(new SpinnerListenerInstaller(this));
	}

    /**
     * Parses the cached EmployeeList JSON and fills the spinner from its rows array; a missing
     * rows key throws JSONException up to onCreateView.
     */
    private void loadEmployees () throws JSONException {

        String response = AppUtils2.getDefaultString("EmployeeList", getActivity());
        JSONObject jsonObj = new JSONObject(response);
        JSONArray rows = jsonObj.getJSONArray("rows");
        AppUtils2.populateBranchSpinner(employeeSpinner, getActivity(), rows,null);
    }
    
    private void updateDateView() {
        
        // Day and month are zero-padded to two digits, so day 5 and month 3 show as 05-03 before
        // the year.
        String day ;
        if(String.valueOf(displayDay).length()==1)
            day="0"+String.valueOf(displayDay);
        else
            day=String.valueOf(displayDay);
        String month ;
        if(String.valueOf(displayMonth).length()==1)
            month="0"+String.valueOf(displayMonth);
        else
            month=String.valueOf(displayMonth);
            dateText.setText(day +
                  "-" + month + "-"+ displayYear);
            // Resets the screen to its unfiltered state: the paging bar is hidden and the table
            // margins are cleared.
            slideExpanded=false;
            pagingLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams ayoutParams = (RelativeLayout.LayoutParams)tableLayout.getLayoutParams();
            ayoutParams.setMargins(0, 0, 0, 0);
            tableLayout.setLayoutParams(ayoutParams);
            SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getActivity());
            // While check-all is on, the date row cannot be tapped.
            if(checkAllSwitch.isChecked()){
                dateText.setEnabled(false);
                dateRow.setEnabled(false);
            }else {
                dateText.setEnabled(true);
                dateRow.setEnabled(true);
            }
            // firstreport defaults to true, so Reportfilter opens whenever that preference has not
            // been set to false.
            if (prefs.getBoolean("firstreport", true)) {
                startActivity(new Intent(getActivity(),Reportfilter.class));
            }
        // Before Go has been pressed, a MfAumLoader is posted 800 ms later on a Handler created on
        // this thread.
        if(!goClicked) {
			Handler handler = new Handler();
			handler.postDelayed(new MfAumLoader(this), 800);
        }
    }

    /**
     * The switch starts checked, so updateDateView, called at the end, disables the date row at
     * first.
     */
    private void bindViews() {
		dateRow = rootView.findViewById(R.id.selectdaterow);
		checkAllSwitch = rootView.findViewById(R.id.checkall);
		checkAllSwitch.setChecked(true);
		goButton=rootView.findViewById(R.id.btngo);
		dateText= rootView.findViewById(R.id.selectdate);
		employeeSpinner = rootView.findViewById(R.id.Viewforspin);
		slideRow = rootView.findViewById(R.id.slideRow);
		slideLayout = rootView.findViewById(R.id.slidlin);
		arrowImage = rootView.findViewById(R.id.nvg);
		errorText = rootView.findViewById(R.id.error);
		pagingLayout = rootView.findViewById(R.id.paging);
		pageEdit = rootView.findViewById(R.id.editpage);
		nextButton = rootView.findViewById(R.id.next1);
		prevButton = rootView.findViewById(R.id.prev1);
		firstButton = rootView.findViewById(R.id.First1);
		lastButton = rootView.findViewById(R.id.Last1);
		tableLayout=rootView.findViewById(R.id.rltableliner);
		updateDateView();
	    AppUtils.logEvent(getActivity(), getActivity().getString(R.string.fb_upcoming_renew_report));
	}
	

  @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Keeps the date row enabled only while check-all is off; buildRenewalParams likewise adds
        // goClick only in that state.
        if(checkAllSwitch.isChecked()){
                dateText.setEnabled(false);
                dateRow.setEnabled(false);
            }else {
                dateText.setEnabled(true);
                dateRow.setEnabled(true);
            }
         
    }
	

	@SuppressLint("NewApi")
	
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        	case R.id.selectdate:
        		// The picker opens at the selected date with the month turned back to 0-based, and
        		// limits choices to today through AppUtils2.getFutureYearMillis.
        		DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                        new DateSetListener(this),
                        selectedYear, selectedMonth - 1,
                        selectedDay);
                // The date limits apply only on Honeycomb or later; a ParseException leaves only
                // the minimum set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                      dialog.getDatePicker().setMinDate(new Date().getTime());
                      try {
						dialog.getDatePicker().setMaxDate(AppUtils2.getFutureYearMillis());
					} catch (ParseException e) {
						e.printStackTrace();
					}
                }
                dialog.show();
                break;

        	case R.id.slideRow:
        		// The flag is true while the panel is collapsed, so a tap then expands it and
        		// points the arrow up; otherwise it collapses and points down.
        		if (slideExpanded) {
        			slideExpanded = false;
        			AppUtils2.expandView(slideLayout); 
        			arrowImage.setImageDrawable(getResources()
        					.getDrawable(
        							R.drawable.arrow_up));
        		} else {
        			slideExpanded = true;
        			AppUtils2.collapseView(slideLayout);
        			arrowImage.setImageDrawable(getResources()
        					.getDrawable(
        							R.drawable.arrow_down));
        		}
        		break;
        	case R.id.next1:
        		
        		AppUtils2.hideKeyboard(getActivity(), rootView);
				// currentPage is lowered first and raised again in both branches, so the test
				// amounts to currentPage < totalPages. With page 3 of 5 it becomes 2, passes 2 <
				// 4, returns to 3, and offset 3 * 20 = 60 requests page 4.
				currentPage--;
				httpTask = new HttpRequestTask();
				httpTask.setUrl(AppUtils2.mobApp4Url);
				httpTask.setContext(getActivity());
				httpTask.setType("Traxn_inreport");
				httpTask.setListener(callbackListener);
				if (currentPage < (totalPages-1)) {
					currentPage++;
					// buildPagingParams appends to the list buildRenewalParams just created, so
					// the second assignment keeps both sets of parameters.
					requestParams = buildRenewalParams(currentPage * 20);
					requestParams = buildPagingParams("next");
					httpTask.setParams(requestParams);
					fromGoButton=false;
					httpTask.execute("");
				} else {
					currentPage++;
					Toast.makeText(getActivity(),
							getString(R.string.pagingLastPageMsg),
							Toast.LENGTH_SHORT).show();
				}
				break;
		
		case R.id.prev1:
			AppUtils2.hideKeyboard(getActivity(), rootView);
			httpTask = new HttpRequestTask();
			httpTask.setUrl(AppUtils2.mobApp4Url);
			httpTask.setContext(getActivity());
			httpTask.setType("loadMfAum");
			httpTask.setListener(callbackListener);
			requestParams = new ArrayList<NameValuePair>();

			// currentPage drops twice before the request: page 3 becomes 1, giving offset 20,
			// which is page 2. On page 1 it drops to 0, fails the test and is restored with a
			// first-page toast.
			currentPage--;
			if (currentPage > 0) {
				currentPage--;
				requestParams = buildRenewalParams(currentPage * 20);
				requestParams = buildPagingParams("prev");
				httpTask.setParams(requestParams);
				fromGoButton=false;
				httpTask.execute("");
			} else {
				currentPage++;
				Toast.makeText(getActivity(),
						getString(R.string.pagingFirstPageMsg),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btngo:
			httpTask = new HttpRequestTask();
			httpTask.setUrl(AppUtils2.mobApp4Url);
			httpTask.setContext(getActivity());
			httpTask.setType("loadMfAum");
			httpTask.setListener(callbackListener);
			requestParams = new ArrayList<NameValuePair>();
			 // Go always starts from offset 0 with a progress indicator, and fromGoButton makes
			 // handleResponse refresh totalPages.
			 requestParams = buildRenewalParams(0);
			 httpTask.setShowProgress(true);
			 httpTask.setParams(requestParams);
			 httpTask.execute("");
			 fromGoButton=true;
			 goClicked=true;
			 break;
		case R.id.editpage:
			// Tapping the page box makes it focusable in touch mode so a page number can be typed.
			pageEdit.setFocusableInTouchMode(true);
			break;
        case R.id.First1:
        
            AppUtils2.hideKeyboard(getActivity(), rootView);
	    	httpTask  = new HttpRequestTask();
			httpTask.setUrl(AppUtils2.mobApp4Url);
			httpTask.setContext(getActivity());
			httpTask.setType("loadMfAum");
			httpTask.setListener(callbackListener); 
			// Only pages beyond the first send a request for offset 0; page 1 gets a toast.
			if (currentPage > 1) {
				requestParams= new ArrayList<NameValuePair>();
				requestParams = buildRenewalParams(0);
				requestParams = buildPagingParams("frist");
				httpTask.setParams(requestParams);
				fromGoButton=false;
				httpTask.execute("");
			} else {
				Toast.makeText(getActivity(), getString(R.string.pagingFirstPageMsg), Toast.LENGTH_SHORT).show();
			}
            break;
        	case R.id.Last1:
        	    AppUtils2.hideKeyboard(getActivity(), rootView);
	    	httpTask  = new HttpRequestTask();
			httpTask.setUrl(AppUtils2.mobApp4Url);
			httpTask.setContext(getActivity());
			httpTask.setType("loadMfAum");
			httpTask.setListener(callbackListener);
			// The last page begins at (totalPages - 1) * 20, so with 5 pages the offset is 80.
			if (currentPage <= (totalPages-1)) {

				requestParams = new ArrayList<NameValuePair>();
				requestParams = buildRenewalParams((totalPages-1) * 20);
				requestParams = buildPagingParams("last");
				httpTask.setParams(requestParams);
				fromGoButton=false;
				httpTask.execute("");
			} else {
				Toast.makeText(getActivity(), getString(R.string.pagingLastPageMsg), Toast.LENGTH_SHORT).show();
			}
            break;
        }
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On Done the focus listener is detached before focusability is dropped, so the resulting
        // focus loss does not also run onFocusChange's request; it is reattached right after. Only
        // the detach line is guarded by the Done test; the focusability changes run for every
        // action.
        if (actionId == EditorInfo.IME_ACTION_DONE)
            pageEdit.setOnFocusChangeListener(null);
        pageEdit.setFocusableInTouchMode(false);
        pageEdit.setFocusable(false);
        pageEdit.setOnFocusChangeListener(this);
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
        	if (pageEdit.getText().toString().trim().length()!=0){
	        	httpTask =new HttpRequestTask();
	        	httpTask.setUrl(AppUtils2.mobApp4Url);
	            httpTask.setContext(getActivity());
	            httpTask.setType("paging");
	            httpTask.setListener(callbackListener);
	            // A typed page from 1 to totalPages maps to offset (page - 1) * 20, so page 3 asks
	            // for rows from 40; out-of-range or empty input shows an error toast and puts
	            // currentPage back in the box.
	            int page=Integer.parseInt(pageEdit.getText().toString());
	    		if(page>=1 && page<=totalPages){
	    			requestParams = buildRenewalParams((page-1)*20);
	    			requestParams = buildPagingParams("userDefined");
	    			httpTask.setParams(requestParams);
	    			fromGoButton = false;
	    			httpTask.execute("");
	    		}else{
	    			Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg),
	    			Toast.LENGTH_SHORT).show();
	    			pageEdit.setText(""+currentPage);
	    		}
        	}else{
        		Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg),
        		Toast.LENGTH_SHORT).show();
        		pageEdit.setText(""+currentPage);
        	}
        	// Only Done is reported as handled; other actions fall through to default handling.
        	handled = true;
            AppUtils2.hideKeyboard(getActivity(), rootView);
        }
        return handled;
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus submits the typed page with the same range check and offset as the Done
		// action.
		if (!hasFocus) {
			
			pageEdit.setFocusableInTouchMode(false);
			pageEdit.setFocusable(false);
			if (pageEdit.getText().toString().trim().length()!=0){
				 httpTask = new HttpRequestTask();
		         httpTask.setUrl(AppUtils2.mobApp4Url);
		         httpTask.setContext(getActivity());
		         httpTask.setType("paging");
		         httpTask.setListener(callbackListener);
		         int page=Integer.parseInt(pageEdit.getText().toString());
		 		if(page>=1 && page<=totalPages){
		 			requestParams = buildRenewalParams((page-1)*20);
		 			requestParams = buildPagingParams("userDefined");
		 			httpTask.setParams(requestParams);
		 			fromGoButton = false;
		 			httpTask.execute("");
		 		}else{  
		 			Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg),
		 					 Toast.LENGTH_SHORT).show();
		 			pageEdit.setText(""+currentPage);
		 		}
        	}else{
        		Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg),
        		Toast.LENGTH_SHORT).show();
        		pageEdit.setText(""+currentPage);
        	}
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
    @Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch on the root view hides the keyboard and drops the page box's focusability; if
		// the typed page differs from currentPage focus is cleared, and empty text is reset to
		// currentPage with an error toast.
		pageEdit.setFocusableInTouchMode(false);
        pageEdit.setFocusable(false);
        AppUtils2.hideKeyboard(getActivity(), rootView);
        if (pageEdit.getText().toString().trim().length()!=0){
        	int page=Integer.parseInt(pageEdit.getText().toString());
        	if (currentPage!=page)
        	{
        		pageEdit.clearFocus();
        	}
        }else{
    		Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg),
            Toast.LENGTH_SHORT).show();
        	pageEdit.setText(""+currentPage);
    	}
		// Returning false leaves the touch unconsumed for other handlers.
		return false;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The recycler is found in the activity's view hierarchy rather than rootView and starts
		// with an empty list.
		recyclerView = getActivity().findViewById(R.id.recyclerview);
		renewalItems = new ArrayList<ListBeanRenewal>();
		setupRecycler(new ArrayList<ListBeanRenewal>());
	}
	/**
	 * Appends a pagingB value to requestParams for prev, next, last or userDefined (sent as Next);
	 * any other type adds nothing, and it must follow buildRenewalParams, which creates the list.
	 */
	public ArrayList<NameValuePair> buildPagingParams(String pagingType) {
		if (pagingType.equals("prev")) {
			requestParams.add(new BasicNameValuePair("pagingB", 
					"Prev"));
		} else if (pagingType.equals("next")) {
			requestParams.add(new BasicNameValuePair("pagingB", 
					"Next"));
		} else if (pagingType.equals("last")) {
			requestParams.add(new BasicNameValuePair("pagingB",
					"Last"));
		} else if (pagingType.equals("userDefined")) {
			requestParams.add(new BasicNameValuePair("pagingB",
					"Next"));
		}
		return requestParams;
	}
	
	/**
	 * Replaces requestParams with a fresh list holding the action, the stored brCode as
	 * selEmployee, the start offset as first and the selected date unpadded, so day 5 of month 3
	 * is sent as 5-3- followed by the year.
	 */
	public ArrayList<NameValuePair> buildRenewalParams(int start) {
		requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("cmdAction",
				"showRenewalData"));
       requestParams.add(new BasicNameValuePair("selEmployee",
        	AppUtils2.getDefaultString("brCode", getActivity())));	
        requestParams.add(new BasicNameValuePair("first",
				start + ""));
        requestParams.add(new BasicNameValuePair("selDate",
				selectedDay + "-"
						+ selectedMonth
						+ "-" + selectedYear));
        // goClick is sent only while check-all is off.
        if (!checkAllSwitch.isChecked()) {
          requestParams.add(new BasicNameValuePair("goClick",
						"go"));   
        }
        return requestParams;
    }

	@Override
	public void onStatus(int code) {

	}

	@Override
	public void onResult(String result, String eventType)
			throws Exception {
		// A success event stores selectedCode under brCode when the stored meCode is "0" and under
		// meCode otherwise; a filter event keeps the text before the first ---- as groups; any
		// other event is a report payload.
		if (eventType.equals("success")) {
			if(AppUtils2.getDefaultString("meCode", getActivity()).equals("0"))
	        	AppUtils2.putDefaultString("brCode",
						selectedCode, getActivity());
			else
	        	AppUtils2.putDefaultString("meCode",
						selectedCode, getActivity());
		}else if(eventType.equals("filter")){
			String[] res = result.split("----");
			String in = res[0];
    AppUtils2.putDefaultString("groups", in, getActivity());
		}else {	
			// Marks the panel as collapsed with a down arrow before handing the payload to
			// handleResponse, which resets the flag when no rows come back.
			slideExpanded = true;
		arrowImage.setImageDrawable(getResources()
				.getDrawable(R.drawable.arrow_down));
			handleResponse(result);
		}
	}
	

	public void handleResponse(String result) throws JSONException {
		// The payload is two JSON documents joined by ----: the list first, then a paging block
		// whose first row's data array holds total pages, current page, a flag that must be yes
		// for the paging bar to show, and the searchBy value passed to the parser.
		pageCountText = rootView.findViewById(R.id.textviewpage1);
		String[] res = result.split("----");
		// res[0] have all data for list
		// res[1] have page information
		JSONObject jsondatenqObj = null;
		JSONArray rows1 = null;
		String currentPageStr;
		String nexturlsitivity = "no";

		String searchBy;

		jsondatenqObj = new JSONObject(res[1]);
		rows1 = jsondatenqObj.getJSONArray("rows");
		JSONArray dataarray = rows1.getJSONObject(0)
				.getJSONArray("data");
		if (fromGoButton) {
		totalPages = Integer.parseInt(dataarray.getString(0));
		}
		currentPage = Integer.parseInt(dataarray.getString(1));
		nexturlsitivity = dataarray.getString(2);
		searchBy = dataarray.getString(3);
		// With the flag yes and a nonzero total, the paging bar shows, the table gets a
		// density-based bottom margin and the buttons are tinted; otherwise the bar hides, margins
		// clear and, when the flag is not yes, the no-record message shows.
		if ("yes".equals(nexturlsitivity)) {
			if (totalPages == 0) {
				pagingLayout.setVisibility(View.GONE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tableLayout.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, 0);
				 tableLayout.setLayoutParams(layoutParams);
			} else {
				pagingLayout.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tableLayout.getLayoutParams();
				AppUtils2.setBottomMarginForDensity(getResources().getDisplayMetrics().densityDpi, layoutParams);
				tableLayout.setLayoutParams(layoutParams);
				updatePagingButtons(currentPage, totalPages);		
			}

		} else {
			pagingLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tableLayout.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			tableLayout.setLayoutParams(layoutParams);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(getString(R.string.norecordString));
		}
		
		// The page box and the " of N" label are refreshed even when there are no rows.
		pageEdit.setText(""+currentPage);
		pageCountText.setText(" of " + totalPages);
		JSONObject jsonObj = new JSONObject(res[0]);
		JSONArray rows = jsonObj.getJSONArray("rows");
		// Rows present collapse the filter panel and replace the list; an empty rows array clears
		// the adapter and shows the no-record text.
		if (rows.length() != 0) {
			slideExpanded = true;
		    AppUtils2.collapseView(slideLayout);
			renewalItems = ResponseParser.parseRenewalList(res[0],
					getActivity(),searchBy);
			
			updateList(renewalItems);

			errorText.setVisibility(View.GONE);

		} else {
			slideExpanded = false;
			renewalAdapter.clear();
			renewalAdapter.notifyDataSetChanged();
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(getString(R.string.norecordString));
		}

	}
  
    /**
     * Fills the shared adapter, then picks a vertical list in portrait and a horizontal one in
     * landscape.
     */
    public void setupRecycler(ArrayList<ListBeanRenewal> items) {
    	renewalAdapter.clear();
		renewalAdapter.addAll(items);
        int orientation= getResources().getConfiguration().orientation;
        int intOrientationLayout;
        intOrientationLayout= orientationToLayout(orientation);
        RecyclerLinear layoutManager = new RecyclerLinear(getActivity(), intOrientationLayout,false);
        recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(renewalAdapter);
		// The sticky header decoration, touch listener and data observer are attached only while
		// no decoration exists yet, so repeat calls do not stack duplicates.
		if (recyclerView.getItemDecorationCount() == 0) {
		StickyHeaderDecoration decor=new StickyHeaderDecoration(renewalAdapter);
	    recyclerView.addItemDecoration(decor);
		recyclerView.addOnItemTouchListener(new PageInputTouchListener(this));
		renewalAdapter.registerAdapterDataObserver(new DataChangeObserver(this,decor));
		}
    }
    	
    
	/**
	 * Replaces the adapter contents and reattaches it, then notifies so the list redraws.
	 */
	public void updateList(ArrayList<ListBeanRenewal> items) {
			renewalAdapter.clear();
			renewalAdapter.addAll(items);
			recyclerView.setAdapter(renewalAdapter);
			renewalAdapter.notifyDataSetChanged();
	}
	

	
	/**
	 * value1 is the current page and value2 the total. The equality test comes first, so a single
	 * page (1 of 1) gets the right-white tint, page 1 of 5 the left-white tint, and middle pages
	 * blue.
	 */
	public void updatePagingButtons(int value1, int value2) {
		if(value1==value2){
			AppUtils2.tintButtonsRightWhite(firstButton,prevButton,nextButton,lastButton);
		}else if(value1==1){
			AppUtils2.tintButtonsLeftWhite(firstButton,prevButton,nextButton,lastButton);
		}else{
			AppUtils2.tintButtonsBlue(firstButton,prevButton,nextButton,lastButton);
		}
	}
	
	/**
	 * Portrait maps to VERTICAL and landscape to HORIZONTAL; any other value returns 0, which
	 * equals LinearLayoutManager.HORIZONTAL.
	 */
	private int orientationToLayout(int orientation) {
        int orientationLayout = 0;
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationLayout = LinearLayoutManager.VERTICAL;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationLayout = LinearLayoutManager.HORIZONTAL;
        }
        return orientationLayout;
}

	

}

/*
 * Lists the user's opportunities in three modes (follow-up, open and all), loaded page by page
 * from the CRM opportunity service. They are shown in a sticky-header recycler list, or in a
 * pull-to-refresh scroll view below Ice Cream Sandwich. onCreateView binds the views, then
 * requests the activity list for the filter spinner and the first follow-up page; each reply comes
 * back to onResult under the type string set on its request. Reply pages are merged into the
 * static cachedJson, and the whole merged array is re-parsed into beans and pushed into the
 * adapter each time. Choosing another employee posts EmployeeComboChanged; its "success" reply
 * saves the new meCode, clears the cache and reloads the activities and the list for whichever
 * radio is checked.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.sticky.StickyHeaderDecoration;
import app.sticky.RecyclerScrollListener;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.OpportunityAdapter2;
import com.fennevex.mpartnerdesk.bean.ViewOpportunityBean;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.crm.common.CrmPreferences;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpportunityListFragment extends BaseAppFragment{

	// JSON array text of all result pages received so far
	private static String cachedJson;
    private String meCode;
    private LinearLayout recyclerLayout;
    private LinearLayout tableLayout;
    private PullToRefreshScrollView scrollRefresh;
    private PullToRefreshRecyclerView recyclerRefresh;
    Spinner opportunitySpinner,activitySpinner;
    RadioButton followUpRadio,openRadio,allRadio;
	private String meCodeOfUser;
	private String brCodeOfUser;
	private String selectedEmployee;
	String department;
	private TextView tableNoRecords;
	private TextView recyclerNoRecords;
	private ArrayList<ViewOpportunityBean> opportunities;
	private OpportunityAdapter2 adapter;
	private NetworkChecker connectionDetector;
	
	/**
	 * Both are set from the last row in parseOpportunities. lastOppDate keeps the raw value;
	 * lastFollowUpDate is in dd/MM/yyyy form.
	 */
	String lastOppDate;
	 String lastFollowUpDate;
	 int selectedDays;
	 String dateFilter;
	/**
	 * Position of the activity chosen in activitySpinner; 0 sends no actId.
	 */
	 int opportunityIndex;
	 /**
	  * While true, an empty reply only ends the pull gesture and keeps the current list, and a new
	  * list is not scrolled back to the top.
	  */
	 boolean isRefreshing=false;
	 boolean autoLoad=true;
	 /**
	  * The fragment itself, handed to the request tasks and the helper listener classes as their
	  * callback target.
	  */
	 OpportunityListFragment selfRef=this;
	 private String brCode;
	
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		CrmUtils.currentScreenTag="ViewOpportunity";
		View view = inflator.inflate(R.layout.fragment_viewopportunity, container,false);
		try {
			// cachedJson is static, so it is cleared here to keep pages from an earlier instance
			// out of this one's list. selectedIndex 0 matches the follow-up radio that bindViews
			// checks.
			cachedJson="";
			AppConstants.selectedIndex=0;
			bindViews(view);
			// When offline, both list containers are hidden and the activity spinner is not
			// filled, but the follow-up request below is still sent.
			if(connectionDetector.isConnected())
			{
			fetchActivities();
			recyclerRefresh.setVisibility(View.VISIBLE);
			scrollRefresh.setVisibility(View.VISIBLE);
			}
			else{
				recyclerRefresh.setVisibility(View.GONE);
				scrollRefresh.setVisibility(View.GONE);
			}
			initListeners();
			 // Requests the first follow-up page. An actId of 0 sends no activity filter, and the
			 // date goes as toDate.
			 requestOpportunityDetails(0, dateFilter, DateUtils.dateAfterDays(-1), "getOppDetailForFollowUp");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}
	
	private void showEmptyState() {
		// During a pull-to-refresh, an empty page only ends the gesture, so the list already shown
		// stays. Otherwise a no-records message replaces the list, worded for follow-up when
		// selectedIndex is 0 and for open or all in any other case.
		if(isRefreshing)
			recyclerRefresh.onRefreshComplete();
		else
		{
			if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				tableNoRecords.setVisibility(View.VISIBLE);
				scrollRefresh.setVisibility(View.GONE);
			}
			else
			{
				recyclerNoRecords.setVisibility(View.VISIBLE);
				if(AppConstants.selectedIndex==0)
					recyclerNoRecords.setText(getString(R.string.nofollowup_string));
				else
					recyclerNoRecords.setText(getString(R.string.noOpenAllrecord_string));
				
				recyclerRefresh.setVisibility(View.GONE);
			}
				
		}
		
	}

	static String setCachedJson(String obj) {
		cachedJson = obj;
		return obj;
	}

	private void fetchActivities() {
		HttpRequestTask requestTask=new HttpRequestTask();
		requestTask.setUrl(AppUtils2.crmOpportunityUrl);
		requestTask.setContext(getActivity());
		requestTask.setShowProgress(true);
		requestTask.setType("getOpportunityActivity");
		requestTask.setListener(selfRef);
		ArrayList<NameValuePair> parameter=new ArrayList<NameValuePair>();
		parameter.add(new BasicNameValuePair("cmdAction", "getOpportunityActivity"));
		// brCodeOfUser and meCodeOfUser are refreshed from defaults, but the request sends the
		// brCode and meCode fields. bindViews loads both of these, and the "success" reply later
		// updates meCode.
		brCodeOfUser =AppUtils2.getDefaultString("brCode", getActivity());
		parameter.add(new BasicNameValuePair("brCode", brCode));
		meCodeOfUser =AppUtils2.getDefaultString("meCode", getActivity());
		parameter.add(new BasicNameValuePair("meCode", meCode));
		requestTask.setParams(parameter);
		requestTask.execute("");		
	}

	private void setupRefresh() {
		// Both layouts pull from the end, so a refresh starts when the user pulls past the bottom
		// of the list.
		if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			tableLayout.setVisibility(View.VISIBLE);
			scrollRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			scrollRefresh.setOnRefreshListener(new ScrollViewRefreshListener(selfRef));
		}
		else
		{
			recyclerLayout.setVisibility(View.VISIBLE);
			recyclerRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			// Starts the recycler with an empty list; data arrives later through showOpportunities
			// on the same adapter.
			setupRecycler(new ArrayList<ViewOpportunityBean>());
			recyclerRefresh.setmOnRefreshListener2(new RecyclerViewRefreshListener(selfRef));
			// This tap dispatcher is added on top of the one that setupRecycler registers, so each
			// touch reaches both RecyclerItemTapListener and RecyclerItemClickListener.
			recyclerRefresh.getRecyclerView().addOnItemTouchListener(new app.sticky.list.TouchDispatcher(getActivity(), new RecyclerItemClickListener(selfRef)));
		}
			
		
	}

	private void initListeners() {
		// Each setup is posted to its view's message queue, so it runs after onCreateView has
		// returned rather than during inflation.
		opportunitySpinner.post(new FilterSpinnerSetup(selfRef));
		activitySpinner.post(new ListSpinnerSetup(selfRef));
		followUpRadio.post(new FollowUpCheckSetup(selfRef));
		openRadio.post(new OpenCheckSetup(selfRef));
		allRadio.post(new AllCheckSetup(selfRef));
	}

	private void setupRecycler(ArrayList<ViewOpportunityBean> opportunities) {
		// Each call adds another decoration, scroll listener, tap dispatcher and data observer to
		// the same RecyclerView, so calling it again would stack them. In the shown code only
		// setupRefresh calls it.
		adapter.clear();
		adapter.addAll(opportunities);
		StickyHeaderDecoration decor = new StickyHeaderDecoration(adapter);
		recyclerRefresh.getRecyclerView().addItemDecoration(decor);
		RecyclerScrollListener scrollListener = new RecyclerScrollListener(recyclerRefresh.getRecyclerView(), decor);
		recyclerRefresh.getRecyclerView().addOnItemTouchListener(scrollListener);
		recyclerRefresh.getRecyclerView().setAdapter(adapter);
		// getSpanCount gives 1 in portrait and 0 in any other orientation. The value is passed to
		// RecyclerLinear as its second argument.
		int spanCount = getSpanCount(getResources().getConfiguration().orientation);
		RecyclerLinear liManager = new RecyclerLinear(getActivity(), spanCount, false);
		recyclerRefresh.getRecyclerView().setLayoutManager(liManager);
		recyclerRefresh.getRecyclerView().addOnItemTouchListener(new app.sticky.list.TouchDispatcher(getActivity(), new RecyclerItemTapListener(selfRef)));
		adapter.registerAdapterDataObserver(new AdapterObserverBridge(selfRef, decor));
	}

	void loadEmployeeActivity(int selectedIndex) {
		// The spinner position picks both the employee key and the department. Every later
		// opportunity request then sends this department.
		selectedEmployee=AppUtils2.getBranchKey(selectedIndex);
		department =AppUtils2.getExtraValue(selectedIndex);
		String sessionId=AppUtils2.getDefaultString("sessionId", getActivity());
		HttpRequestTask requestTask=new HttpRequestTask();
		requestTask.setUrl(AppUtils2.mobApp4Url);
		requestTask.setContext(getActivity());
		requestTask.setListener(this);
		// The type "success" routes the reply to the branch of onResult that switches the list to
		// this employee.
		requestTask.setType("success");
		ArrayList<NameValuePair> parameters=new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
		parameters.add(new BasicNameValuePair("selEmployee",selectedEmployee));
		parameters.add(new BasicNameValuePair("sessionid",sessionId));
		requestTask.setParams(parameters);
		requestTask.execute("");
		
	}

	private void bindViews(View view) throws JSONException {
		opportunitySpinner=view.findViewById(R.id.viewForOpportunity);
		activitySpinner = view.findViewById(R.id.njActivitySpinner);
		recyclerLayout=view.findViewById(R.id.viewOpportunityRecyclerView);
		tableLayout=view.findViewById(R.id.viewOpportunityTableLayout);
		tableNoRecords=view.findViewById(R.id.tableNoRecordsFound);
		recyclerNoRecords=view.findViewById(R.id.recyclerNoRecordsFound);
		followUpRadio=view.findViewById(R.id.segmentFollowUp);
		openRadio=view.findViewById(R.id.segmentOpen);
		allRadio=view.findViewById(R.id.segmentAll);
		connectionDetector = new NetworkChecker(getActivity());
		// Follow-up is the starting mode, and parseOpportunities reads this radio when it chooses
		// header dates.
		followUpRadio.setChecked(true);
		// setupRefresh, called last, uses this adapter and every view found above, so this order
		// must hold.
		adapter=new OpportunityAdapter2(getActivity());
		scrollRefresh=view.findViewById(R.id.homescreen_pulltoRefreshScrollView);
		recyclerRefresh=view.findViewById(R.id.homescreen_pullToRefreshRecyclerView);
		if(CrmPreferences.getCrmViewFor(getActivity())!=null)
			AppUtils2.populateBranchSpinnerWithFlag(opportunitySpinner, getActivity(), CrmPreferences.getCrmViewFor(getActivity()),null, false);
		brCodeOfUser =AppUtils2.getDefaultString("brCode", getActivity());
		meCodeOfUser =AppUtils2.getDefaultString("meCode", getActivity());
		brCode=AppUtils2.getDefaultString("brCode", getActivity());
		meCode=AppUtils2.getDefaultString("meCode", getActivity());
		// department comes from the spinner's current position, after
		// populateBranchSpinnerWithFlag may have set it; pendingIndex keeps that position in
		// shared state.
		AppUtils2.pendingIndex=opportunitySpinner.getSelectedItemPosition();
		department =AppUtils2.getExtraValue(AppUtils2.pendingIndex);
		AppUtils.logEvent(getActivity(),getActivity().getString(R.string.fb_crm_view_opportunity_report));
		setupRefresh();
	}
	

	@Override
	public void onStatus(int status) {
		
	}
	

	
	private void parseOpportunities(JSONArray array) throws JSONException {
		// A new list is built from the whole merged array each time, so earlier pages are parsed
		// again rather than appended.
		opportunities=new ArrayList<ViewOpportunityBean>();
		long currentSection = 0;
		String currentTitle = "";
		JSONObject object;
		int len=array.length();
		for(int i=0;i<len;i++) {
				object = array.getJSONObject(i);
				String oppDate=DateUtils.toDashDateFromSlash(object.getString("oppDate"));
				// The last row's dates are kept. lastFollowUpDate uses the follow-up date cut to
				// dd/MM/yyyy, or the raw oppDate when the follow-up date is empty.
				if(i==len-1)
				{
					lastOppDate=object.getString("oppDate");
					if("".equals(object.getString("followUpDate")))
						lastFollowUpDate=object.getString("oppDate");
					else
						lastFollowUpDate=DateUtils.reformatDate(object.getString("followUpDate"), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy");
				}
				// Section ids count changes of date between neighbouring rows. Dates A, A, B, A
				// give ids 1, 1, 2, 3, so equal dates share an id only when they are adjacent.
				if(!currentTitle.equals(oppDate)) {
					currentSection++;
					currentTitle = oppDate;
				}
				ViewOpportunityBean opportunity=new ViewOpportunityBean();
				opportunity.setId(currentSection);
				opportunity.setOppId(object.getString("oppId"));
				// In follow-up mode the header shows the follow-up date with its weekday, and a
				// row without one gets no header date. In open or all mode the header is the
				// opportunity date with its weekday.
				if(followUpRadio.isChecked())
				{
					if(!"".equals(object.getString("followUpDate")))
					{
						opportunity.setHeaderDate(DateUtils.reformatDate(object.getString("followUpDate"), "dd/MM/yyyy HH:mm:ss", "dd-MM-yyyy, EEEE"));
					}
				}
				else
					opportunity.setHeaderDate(DateUtils.reformatDate(oppDate, "dd-MM-yyyy","dd-MM-yyyy, EEEE"));
				if(!"".equals(object.getString("followUpDate")))
				{
					opportunity.setFollowUpDate(object.getString("followUpDate"));
					opportunity.setFollowUpTime(DateUtils.timeOf(object.getString("followUpDate")));
				}
				opportunity.setOppDate(object.getString("oppDate"));
				opportunity.setClientHandler(object.getString("clientHandler"));
				opportunity.setMobile(object.getString("mobile"));
				opportunity.setEmail(object.getString("email"));
				opportunity.setRemarks(object.getString("remarks"));
				opportunity.setProdAgenda(object.getString("prodAgenda"));
				opportunity.setOppStatus(object.getString("oppStatus"));
				opportunity.setGrpName(object.getString("grpName"));
				opportunity.setClientCode(object.getString("clientCode"));
				opportunity.setClientName(object.getString("clientName"));
				opportunity.setActName(object.getString("actName"));
				// modifyDate is set only when it is non-empty, which lets the details screen skip
				// it.
				if(!TextUtils.isEmpty(object.getString("modifyDate")))
					opportunity.setModifyDate(object.getString("modifyDate"));
				// add the current item to the list
				opportunities.add(opportunity);
			}
		recyclerRefresh.onRefreshComplete();			
		showOpportunities(opportunities);
	}
	
	private void showOpportunities(ArrayList<ViewOpportunityBean> opportunities)
	{
		// The adapter is emptied and refilled with the complete list. Outside a refresh, the view
		// jumps back to the first row.
		adapter.clear();
		adapter.notifyDataSetChanged();
		adapter.addAll(opportunities);
		adapter.notifyDataSetChanged();
		if(!isRefreshing)
			recyclerRefresh.getRecyclerView().scrollToPosition(0);
		
		
	}

	@Override
	public void onResult(String result,String type) throws Exception {
		 JSONArray array;
		
		switch (type) {
		case "getOpportunityActivity": 
			array=new JSONArray(result);			
			AppUtils2.populateActivitySpinner(activitySpinner, getActivity(), array, getString(R.string.select_njactivity));
			break;
		case "getOppDetailForFollowUp":
			// An empty body or "[]" means no more data. The cache is left unchanged, and
			// showEmptyState decides what to show.
			if (!TextUtils.isEmpty(result) && !"[]".equals(result)) {
				if (TextUtils.isEmpty(cachedJson))
					cachedJson = result;
				else {
					// Pages arrive as separate arrays. "[a,b]" plus "[c]" gives "[a,b,c]".
					cachedJson = CrmUtils.mergeArrays(cachedJson, result);
				}
				if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				{
					tableNoRecords.setVisibility(View.GONE);
					scrollRefresh.setVisibility(View.VISIBLE);
				}
				else
				{
					recyclerNoRecords.setVisibility(View.GONE);
					recyclerRefresh.setVisibility(View.VISIBLE);
				}
				
					// The merged text is parsed, not the single page, so the list holds every page
					// received since the cache was last cleared.
					array = new JSONArray(cachedJson);
				parseOpportunities(array);
			} else
				showEmptyState();
			break;
		// Open and all replies are handled the same way as follow-up; only the request that
		// produced them differs.
		case "getOppDetailForOpen":
			if (!TextUtils.isEmpty(result) && !"[]".equals(result)) {
				if (TextUtils.isEmpty(cachedJson))
					cachedJson = result;
				else {
					cachedJson = CrmUtils.mergeArrays(cachedJson, result);
				}
				if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				{
					tableNoRecords.setVisibility(View.GONE);
					scrollRefresh.setVisibility(View.VISIBLE);
				}
				else
				{
					recyclerNoRecords.setVisibility(View.GONE);
					recyclerRefresh.setVisibility(View.VISIBLE);
				}
				
				
					array = new JSONArray(cachedJson);
				parseOpportunities(array);
			} else
				showEmptyState();
			break;
		case "getOppDetailForAll":
			if (!TextUtils.isEmpty(result) && !"[]".equals(result)) {
				if (TextUtils.isEmpty(cachedJson))
					cachedJson = result;
				else {
					cachedJson = CrmUtils.mergeArrays(cachedJson, result);
				}
				if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				{
					tableNoRecords.setVisibility(View.GONE);
					scrollRefresh.setVisibility(View.VISIBLE);
				}
				else
				{
					recyclerNoRecords.setVisibility(View.GONE);
					recyclerRefresh.setVisibility(View.VISIBLE);
				}
				
				
					array = new JSONArray(cachedJson);
				parseOpportunities(array);
			} else
				showEmptyState();
			break;
		case "success":
			// The chosen employee becomes the stored meCode, so requestOpportunityDetails, which
			// reads meCode from defaults, sends it. The cache is cleared so the old employee's
			// pages are dropped before the mode whose radio is checked is reloaded.
			AppUtils2.putDefaultString("meCode", selectedEmployee, getActivity());
			meCode = selectedEmployee;
			meCodeOfUser = selectedEmployee;
			cachedJson="";
			AppUtils2.selectCurrentBranch(getActivity());
			fetchActivities();
			
			  if(followUpRadio.isChecked()) { 
				  requestOpportunityDetails(0,
			  dateFilter,DateUtils.dateAfterDays(-1), "getOppDetailForFollowUp"); }
			  else if(openRadio.isChecked()) {
				  requestOpportunityDetails(0,dateFilter,DateUtils.dateAfterDays(1),
			  "getOppDetailForOpen"); }
			  else if(allRadio.isChecked()) {
				  requestOpportunityDetails(0,  dateFilter,DateUtils.dateAfterDays(1),
			  "getOppDetailForAll"); }
			
			break;
			
		}
		
	}

void requestOpportunityDetails(int actId,String opportunityFor,String opportunityDate,String cmdAction) {
	HttpRequestTask oTask = new HttpRequestTask();
	oTask.setUrl(AppUtils2.crmOpportunityUrl);
	oTask.setContext(getActivity());
	oTask.setShowProgress(true);
	oTask.setListener(selfRef);
	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	oTask.setType(cmdAction);
	params.add(new BasicNameValuePair("cmdAction",cmdAction));
	params.add(new BasicNameValuePair("department", department));
	// Open and all send the date as fromDate, and every other command sends it as toDate.
	if(cmdAction.equals("getOppDetailForOpen")||cmdAction.equals("getOppDetailForAll"))
		params.add(new BasicNameValuePair("fromDate", opportunityDate));
	else
		params.add(new BasicNameValuePair("toDate", opportunityDate));
	brCodeOfUser =AppUtils2.getDefaultString("brCode", getActivity());
	params.add(new BasicNameValuePair("brCode", brCodeOfUser));
	meCodeOfUser =AppUtils2.getDefaultString("meCode", getActivity());
	params.add(new BasicNameValuePair("meCode", meCodeOfUser));
	// Only whether actId is non-zero matters. When it is, the actId parameter carries the
	// opportunityFor string, not the number.
	if(actId!=0) {
		params.add(new BasicNameValuePair("actId", opportunityFor));
	}
	oTask.setParams(params);
	oTask.execute("");
}

private int getSpanCount(int orientation) {
	if(orientation == Configuration.ORIENTATION_PORTRAIT) {
		return 1;
	} else {
		return 0;
	}
}

}

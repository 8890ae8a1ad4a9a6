/*
 * Lets the user pick a group, then either view its details or send it a password-reset mail.
 * onCreateView inflates the layout once, binds views, fills the employee spinner from the stored
 * "EmployeeList" JSON and wires listeners. onResume fetches the group list, which onResult saves
 * as the "groups" preference for the search dialog. The Go button sends a "go" request; onResult
 * splits its reply on "----" into cached e-mail fields and the group detail views. Submit asks for
 * confirmation through ResetConfirmListener once at least one recipient box is checked.
 * buildRequestParams assembles every request from selectedType, selectedGroup and the stored login
 * preferences.
 */
package com.fennevex.mpartnerdesk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;
import com.fennevex.mpartnerdesk.bean.SearchBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public class GroupResetPasswordFragment extends BaseAppFragment implements View.OnClickListener,View.OnTouchListener,AdapterView.OnItemSelectedListener{
    View rootView;
	private TableRow slideRow;
	private LinearLayout slidingPanel;
	private ImageView arrowIcon;
	private TextView partnerView;
	EditText searchField;
	private TextView groupNameView,loginIdView,contactPersonView;
	private TextView emailView,mobileView;
	TextView searchGroupView;
	private Button submitButton,cancelButton,goButton;
	private TableLayout groupTable,sendToTable;
	private TableRow employeeRow, groupRow;
	private TableRow partnerRow;
	/**
	 * Set to this fragment in onCreateView; it is the listener for every request sent here and is
	 * also handed to SearchAdapter.
	 */
	BaseAppFragment hostFragment;
	private CheckBox partnerCheck,groupCheck,employeeCheck;
	HttpRequestTask serverTask;
    /**
     * True after the panel has been collapsed (toggle or "go" reply), false after it is expanded
     * again.
     */
    private boolean slideExpanded;
    private String partnerName;


	/**
	 * Needs rootView already inflated. viewSpinner is disabled, so the user cannot change the view
	 * type. viewTypes is the map onItemSelected searches to turn a label back into a key.
	 */
	private void bindViews(){
        slideExpanded=false;
        slideRow=rootView.findViewById(R.id.slideRow);
		slidingPanel=rootView.findViewById(R.id.slidlin);
		arrowIcon=rootView.findViewById(R.id.nvg);
		groupTable=rootView.findViewById(R.id.grouptable);
		sendToTable=rootView.findViewById(R.id.sendto);
		goButton=rootView.findViewById(R.id.btngo);
		employeeSpinner=rootView.findViewById(R.id.Viewforspin);
		viewSpinner=rootView.findViewById(R.id.viewsp);
		viewSpinner.setEnabled(false);
        groupNameView=rootView.findViewById(R.id.groupname);
        loginIdView=rootView.findViewById(R.id.loginid);
        contactPersonView=rootView.findViewById(R.id.contectperson);
        emailView=rootView.findViewById(R.id.emailid);
        mobileView=rootView.findViewById(R.id.mobile);
        partnerView=rootView.findViewById(R.id.partner);                
        partnerRow=rootView.findViewById(R.id.trpatener);
        employeeRow=rootView.findViewById(R.id.emprow);
        groupRow=rootView.findViewById(R.id.grouprow);
        groupCheck=rootView.findViewById(R.id.groupcheck);
        employeeCheck=rootView.findViewById(R.id.partneremp);
        partnerCheck=rootView.findViewById(R.id.partnercheck);
        searchGroupView=rootView.findViewById(R.id.searchgroup);        
        viewTypes=AppUtils2.populateMapSpinner(viewKeys, viewLabels, viewSpinner, getActivity());
        submitButton=rootView.findViewById(R.id.submit);
        cancelButton=rootView.findViewById(R.id.Cancel);
        AppUtils.logEvent(getActivity(), getActivity().getString(R.string.fb_account_group_detail));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume sends a "viewforchange" request with an empty filterGrp and no progress
		// dialog. onResult keeps the first "----" segment of the reply as the "groups" preference.
		serverTask=new HttpRequestTask();
		 serverTask.setUrl(AppUtils2.mobApp4Url);
		 serverTask.setContext(getActivity());
		 serverTask.setType("viewforchange");	 
		 serverTask.setListener(hostFragment);
		 requestParams=new ArrayList<NameValuePair>();
		 requestParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
		 requestParams.add(new BasicNameValuePair("type", "group"));
		 requestParams.add(new BasicNameValuePair("filterGrp", ""));
		 requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", getActivity())));
		 requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
		 serverTask.setShowProgress(false);
		 serverTask.setParams(requestParams);
		 serverTask.execute("");		 
	}	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so hiding the keyboard does not block other
		// handling.
		AppUtils2.hideKeyboard(getActivity(), rootView);
		return false;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){		
		case R.id.slideRow:
			// A true flag means the panel is collapsed, so this branch expands it and points the
			// arrow up.
			if(slideExpanded){
				slideExpanded = false;
				AppUtils2.expandView(slidingPanel);
				arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
			}else{
				slideExpanded = true;
				AppUtils2.collapseView(slidingPanel);
				arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			}
		break;
		// Cancel expands the panel and hides the result tables but leaves the cached e-mails and
		// selections untouched.
		case R.id.Cancel:
			slideExpanded = false;
			AppUtils2.expandView(slidingPanel);
			arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
			groupTable.setVisibility(View.GONE);
			sendToTable.setVisibility(View.GONE);
			partnerRow.setVisibility(View.GONE);
			break;
		case R.id.searchgroup:
			// Failures here, such as a "groups" preference that is not valid JSON, are only
			// printed, so no dialog appears.
			try {
				showSearchDialog();
			} catch (Exception e) {
				e.printStackTrace();
            }
			break;
		case R.id.btngo:
			// Nothing is sent unless validateGroup accepts the group text. The layout then depends
			// on an exact match of the selected item's text with "Reset Password".
			if(AppUtils2.validateGroup(searchGroupView.getText().toString(),getActivity())){
			   if(viewSpinner.getSelectedItem().toString().equals("Reset Password")){
				   groupTable.setVisibility(View.VISIBLE);
					sendToTable.setVisibility(View.VISIBLE);
					partnerRow.setVisibility(View.GONE);
				}else{
					groupTable.setVisibility(View.VISIBLE);
					sendToTable.setVisibility(View.GONE);
					partnerRow.setVisibility(View.VISIBLE);
				}
			   	serverTask=new HttpRequestTask();
				 serverTask.setUrl(AppUtils2.mobApp4Url);
				 serverTask.setContext(getActivity());
				 serverTask.setType("go");	 
				 serverTask.setListener(hostFragment);
				 requestParams=new ArrayList<NameValuePair>();			 
				 requestParams=buildRequestParams("go");
				 serverTask.setShowProgress(true)	;
				 serverTask.setParams(requestParams);
				 serverTask.execute("");		 
			}
		break;
		case R.id.submit:
			int flag=0;
			// Any single checked recipient is enough; flag is only ever 0 or 1.
			if(partnerCheck.isChecked() || groupCheck.isChecked() || employeeCheck.isChecked() ){
				 flag=1;
			 }
			if(flag>0){
				AlertDialog.Builder dialog=new AlertDialog.Builder(getActivity());
				dialog.setTitle(getString(R.string.app_name));
				dialog.setMessage(getString(R.string.resetPasswdWarning));
				dialog.setPositiveButton("ok", new ResetConfirmListener(this));
				dialog.setNegativeButton("Cancel", new DismissClickListener(this));
				dialog.create().show();
			}else{
				AppUtils2.showAlert("Please select atleast one EmailId", getActivity());;
			}
		break;			
		}		
	}
	
	private String[] viewLabels={"Group Details","Reset Password"};
	private String[] viewKeys={"grpdetl","pswd"};
    ArrayList<NameValuePair> requestParams;
	private Spinner viewSpinner;
	Spinner employeeSpinner;
	HashMap<String,String> viewTypes= new HashMap<String,String>();
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {		
	    // This is a reverse lookup: the key whose map value equals the displayed item becomes
	    // selectedType. If nothing matches, the previous value, initially null, is kept.
	    String selectedViewType=viewSpinner.getItemAtPosition(position).toString();		
		for (Object keyAlias : viewTypes.keySet()) {
			String value=viewTypes.get(keyAlias);
			if(value.equals(selectedViewType)){
				selectedType=keyAlias.toString();
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
    }

	private String selectedType;
	private String groupEmail,partnerEmail,relHandlerEmail;
	String selectedGroup,brCode;
	
	@Override
	public void onResult(String result, String TYPE) throws Exception {		
		// TYPE is the type string set on the task that produced this reply, so each branch handles
		// one request kind.
		if(TYPE.equals("success")){
		   AppUtils2.putDefaultString("brCode", brCode, getActivity());		
		}else if(TYPE.equals("viewforchange")){		
		  String resultTokens[]=result.split("----");
		  AppUtils2.putDefaultString("groups", resultTokens[0], getActivity());		
		}else if(TYPE.equals("sendmail")){
			  // The outcome is read from rows[0].data[2]; any value other than "success" shows
			  // nothing, and a missing rows or data array throws out of onResult.
			  String resultTokens[]=result.split("----");
			  JSONObject json=new JSONObject(resultTokens[0]);
			  JSONArray rows=json.getJSONArray("rows");			  
			  JSONObject  mail=rows.getJSONObject(0);
			  JSONArray array=mail.optJSONArray("data");
			  String message=array.getString(2).toString();
			  if(message.equals("success")){
				  AppUtils2.showAlert("Email sent sucessfully", getActivity());				  
			  }			  
		}else if(TYPE.equals("go")){	
			// A "go" reply collapses the search panel so the results table has room.
			slideExpanded=true;
			AppUtils2.collapseView(slidingPanel);
			arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			// first part holds the e-mail addresses, the second the group details
			String resultTokens[]=result.split("----");			
			// Segment 0 fills the cached e-mail fields and every later index reads segment 1.
			// Segment 1 relies on groupEmail, partnerName and relHandlerEmail from segment 0, so
			// the two must arrive in this order.
			for(int i=0;i<resultTokens.length;i++){				
				if(i==0){
				 JSONObject json=new JSONObject(resultTokens[0]);
				 JSONArray rows=json.getJSONArray("rows");
				 JSONObject row=rows.getJSONObject(0);
				 JSONArray data=row.optJSONArray("data");
				 // With one entry or fewer, the fields keep their values from the previous reply.
				 // Otherwise the order is 0 group mail, 1 partner mail, 2 partner name, 3 the
				 // value kept in relHandlerEmail.
				 if(data.length()>1){
					 groupEmail=data.getString(0);
					 partnerEmail=data.getString(1);
					 relHandlerEmail=data.getString(3);
					 partnerName=data.getString(2);
					 if(relHandlerEmail.equals("NA"))
						 relHandlerEmail="";
				 }
				}else{
					// The group detail row maps data indices 0, 2, 3, 4, 5 and 6 onto the views;
					// index 1 is not shown.
					JSONObject mail=new JSONObject(resultTokens[1]);
					JSONArray rows1=mail.getJSONArray("rows");
					JSONObject rows=rows1.getJSONObject(0);
					JSONArray data1=rows.optJSONArray("data");
					groupNameView.setText(data1.getString(0));
				    loginIdView.setText(data1.getString(2));
				    contactPersonView.setText(data1.getString(3));
					emailView.setText(data1.getString(4));
					mobileView.setText(data1.getString(5));
					partnerView.setText(data1.getString(6));
					
					// The group row is hidden only when the cached group e-mail is the text "null"
					// in any case; its checkbox label is the group name at index 0, not the
					// address.
					if(!("null".equalsIgnoreCase(groupEmail))){
						groupRow.setVisibility(View.VISIBLE);
						groupCheck.setChecked(true);
				        groupCheck.setText(data1.getString(0));
					}else{
					   groupRow.setVisibility(View.GONE);
					   groupCheck.setChecked(false);
					}					
					// Only the label changes here; the partner box keeps whatever checked state it
					// already had.
					partnerCheck.setText(partnerName);
					
					// For "P" logins the employee row shows only when relHandlerEmail is neither
					// empty nor "null". All other logins always show it checked. Its label reuses
					// index 6, the same value as partnerView.
					if(AppUtils2.getDefaultString("loginfor", getActivity()).equals("P")){
						if("null".equalsIgnoreCase(relHandlerEmail) || "".equalsIgnoreCase(relHandlerEmail))
						{
							employeeRow.setVisibility(View.GONE);						    
							employeeCheck.setChecked(false);
					    }else{
					    	employeeRow.setVisibility(View.VISIBLE);
					    	employeeCheck.setText(data1.getString(6));
							employeeCheck.setChecked(true);
					    }
					}else{
						employeeRow.setVisibility(View.VISIBLE);
						employeeCheck.setText(data1.getString(6));
						employeeCheck.setChecked(true);
					}
				}				
			}
		}
	}
	
	@Override
	public void onStatus(int status) {
	}

	private void setupListeners(){
		 // This clears the stored group search name and id, so a fresh screen starts with no
		 // remembered search, and hides the result tables until Go is pressed.
		 viewSpinner.setSelection(0);
		 AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
		 AppUtils2.putDefaultString("groupidsearch", "",getActivity());
		 groupTable.setVisibility(View.GONE);
		 sendToTable.setVisibility(View.GONE);		
		 partnerRow.setVisibility(View.GONE);
		 slideRow.setOnClickListener(this);
		 cancelButton.setOnClickListener(this);
		 searchGroupView.setOnClickListener(this);
		 goButton.setOnClickListener(this);;
		 submitButton.setOnClickListener(this);		 
		 postSpinnerSetup();
		 rootView.setOnTouchListener(this);
		 viewSpinner.setOnItemSelectedListener(this);
	}
	
	private void postSpinnerSetup(){			
		// post queues SpinnerSetupTask2 on the spinner's UI thread, so it runs after the current
		// setup pass has returned.
		employeeSpinner.post(new SpinnerSetupTask2(this));	
	}
	
	public void showSearchDialog()throws Exception{        
		// Builds the searchable group list from the "groups" preference that the resume request
		// saved.
		ArrayList<SearchBean> dataSet=new ArrayList<SearchBean>();
		Dialog searchDialog=new Dialog(getActivity());
		searchDialog.setContentView(R.layout.layout_popup);
		searchDialog.setCancelable(true);
		searchDialog.setCanceledOnTouchOutside(true);
		searchDialog.setTitle(getString(R.string.group_popupTitle));		
		searchField=searchDialog.findViewById(R.id.searchdata);
		ListView listView=searchDialog.findViewById(R.id.listview01);
	   String groupsString = AppUtils2.getDefaultString("groups", getActivity());
		
		JSONObject jsonRootObject = new JSONObject(groupsString);

			JSONArray rows = jsonRootObject.optJSONArray("rows");
			// Starting at index 1 skips row 0. For each later row, data[0] is the group code and
			// data[1] the name. If rows is absent, optJSONArray gives null and the exception
			// reaches onClick.
			for (int i = 1; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				JSONArray field = row.getJSONArray("data");
				String groupCode = field.getString(0);
				String groupName = field.getString(1);
				dataSet.add(new SearchBean(groupCode,groupName));
			}
		
		SearchAdapter searchAdapter=new SearchAdapter(getActivity(),dataSet,hostFragment,searchDialog);
		listView.setAdapter(searchAdapter);
		// Filtering once with the field's current text gives the list its starting state before
		// typing begins.
		searchAdapter.filter(searchField.getText().toString());
		searchField.addTextChangedListener(new SearchTextWatcher2(this,searchAdapter));
		// The window's attributes are copied and widened to MATCH_PARENT, then applied after
		// show() so the dialog fills the screen.
		WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
		WindowManager.LayoutParams wmlp=searchDialog.getWindow().getAttributes();
		lp.copyFrom(wmlp);
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	    lp.height = WindowManager.LayoutParams.MATCH_PARENT;		
		searchDialog.show();
		searchDialog.getWindow().setAttributes(lp);
		searchDialog.setOnDismissListener(new SearchDialogDismissListener(this));
	}
	
	public ArrayList<NameValuePair> buildRequestParams(String type){
		// Each call replaces the requestParams field and returns it; a type matching none of the
		// branches yields an empty list.
		requestParams=new ArrayList<NameValuePair>();
		if(type.equals("go")){
			requestParams.add(new BasicNameValuePair("cmdAction","getGroupDetailReport"));
			requestParams.add(new BasicNameValuePair("type",selectedType));
			requestParams.add(new BasicNameValuePair("name",selectedGroup));
			// "P" logins send the stored branch code as selEmployee; every other login sends the
			// stored "meCode".
			if(AppUtils2.getDefaultString("loginfor", getActivity()).equals("P"))
				requestParams.add(new BasicNameValuePair("selEmployee",AppUtils2.getDefaultString("brCode", getActivity())));
			else
				requestParams.add(new BasicNameValuePair("selEmployee",AppUtils2.getDefaultString("meCode", getActivity())));
			requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
		}else if(type.equals("serachgroup")){			
			String searchGroup=searchGroupView.getText().toString();		
			requestParams.add(new BasicNameValuePair("cmdAction","showMAAcntMenu"));
			requestParams.add(new BasicNameValuePair("type","group"));
			requestParams.add(new BasicNameValuePair("filterGrp",searchGroup));
			requestParams.add(new BasicNameValuePair("selEmployee",AppUtils2.getDefaultString("brCode", getActivity())));
			requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));		
		}else if(type.equals("invester")){
			requestParams.add(new BasicNameValuePair("cmdAction","showMAAcntMenu"));
			requestParams.add(new BasicNameValuePair("type","investor"));
			requestParams.add(new BasicNameValuePair("cmbGrp", selectedGroup));
			requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
		}else if(type.equals("sendmail")){
			requestParams.add(new BasicNameValuePair("cmdAction","updateGroupIdPwd"));
			requestParams.add(new BasicNameValuePair("appFor","mpdesk"));
			requestParams.add(new BasicNameValuePair("currentView",""));
			if(AppUtils2.getDefaultString("loginfor", getActivity()).equals("P"))
				requestParams.add(new BasicNameValuePair("selEmployee",AppUtils2.getDefaultString("brCode", getActivity())));
			else
				requestParams.add(new BasicNameValuePair("selEmployee",AppUtils2.getDefaultString("meCode", getActivity())));
			requestParams.add(new BasicNameValuePair("filterGrp","Search+Group"));
			requestParams.add(new BasicNameValuePair("cmbGrp",selectedGroup));
			requestParams.add(new BasicNameValuePair("detl","physical"));
			requestParams.add(new BasicNameValuePair("grp",selectedGroup));
			requestParams.add(new BasicNameValuePair("loginid",loginIdView.getText().toString()));
			// An unchecked recipient box sends an empty string in place of that cached address.
			requestParams.add(new BasicNameValuePair("groupEmail",groupCheck.isChecked()?groupEmail:""));
			requestParams.add(new BasicNameValuePair("partnerEmail",partnerCheck.isChecked()?partnerEmail:""));
			requestParams.add(new BasicNameValuePair("relHandlerEmail",employeeCheck.isChecked()?relHandlerEmail:""));
			requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));			
		}
		return requestParams;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState) {
    	
    	 // The view is inflated once per instance. Later calls detach the kept view from its old
    	 // parent so it can be added again, and bindViews, loadEmployees, setupListeners and
    	 // showFirstRunHelp run only on the first call.
    	 if(rootView==null){  
    		    rootView=inflater.inflate(R.layout.activity_group_reset_pwd, container,false); 	
    		    hostFragment=this;
    		    AppUtils2.setCurrentLabel("pwdreset");
    		    AppUtils2.setupActionBar(getActivity());    	    	
    	    	bindViews();    	
    	    		  try {
						// A stored employee list that is not valid JSON only prints the error,
						// leaving the spinner unfilled while setup continues.
						loadEmployees();
					} catch (JSONException e) {
						e.printStackTrace();
					}    	    	
    	    	setupListeners();
    	    	showFirstRunHelp();    		
         }else{
        	try{
    		  ((ViewGroup)rootView.getParent()).removeView(rootView);
        	}catch(Exception e){
        		e.printStackTrace();
        	}	
         }
    	 return rootView;	
    }
	
	private void showFirstRunHelp(){
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getActivity());
		// "firstreport" defaults to true, so Reportfilter opens on every first inflation until
		// that flag is set false; nothing here changes it.
		Boolean firstReport=sp.getBoolean("firstreport", true);
		if(firstReport){
			Intent report=new Intent(getActivity(),Reportfilter.class);
			startActivity(report);			
		}
	}
	
	private void loadEmployees()throws JSONException{
		 // The "EmployeeList" preference must be a JSON object with a "rows" array; its rows fill
		 // employeeSpinner.
		 String empl=AppUtils2.getDefaultString("EmployeeList", getActivity());
		 JSONObject employeeJson=new JSONObject(empl);
		 JSONArray rows=employeeJson.getJSONArray("rows");
		 AppUtils2.populateBranchSpinner(employeeSpinner, getActivity(), rows, null);
    }

}

/*
 * Lets a user add a new CRM task or edit an existing one, then posts it to the task service.
 * onCreateView inflates the add or edit layout once and calls initViews, which wires the widgets,
 * works out the owner codes and, in edit mode, fills the form from the "rowData" argument.
 * Delegate and related-person searches, file uploads, file deletions and the final save each go
 * through an HttpRequestTask tagged with a type string, and onResult branches on that string to
 * open a pick dialog, move an upload or delete chain on by one file, or push a confirmation
 * fragment. Several fields are static and shared with the listener classes, and CrmUtils static
 * flags (isChecked, defaultTime, isDateSelected) carry repeat and time state into saveTask. In
 * edit mode, queued file deletions must finish before the save request is built.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.ParticipantSelectAdapter;
import com.fennevex.mpartnerdesk.bean.SearchDialogBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.bean.DialogBeanParticipant;
import com.fennevex.mpartnerdesk.crm.common.CrmPreferences;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.segmentedcontrol.SegmentedGroup;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SimpleDateFormat", "InlinedApi", "InflateParams" })
public class CrmTaskFormFragment extends BaseAppFragment implements View.OnClickListener{

	// Set in initViews to the branch code when "loginfor" is "P", otherwise to the ME code. It is
	// the id of the self delegate, the taskByCode of a new task, and the value compared with
	// taskByCode to decide whether the user created an edited task.
	public static String ownerCode;
	static String plainTextPattern = "^[a-zA-Z0-9, ]*$";
	
	// saveTask reads this only when CrmUtils.isChecked is true, using repeatType, repeat, the day
	// and date lists and startonText. Nothing in this class assigns it, so it has to be set before
	// a repeating task is saved.
	public  RepeatTaskFragment repeatSettings;
	// A Boolean object, not a primitive: the no-argument constructor leaves it null, and
	// onCreateView unboxes it, so it has to come from the Boolean constructor or from the saved
	// state.
	private Boolean editMode;
	// Static, so every instance and any listener reading these fields sees the views of the most
	// recently inflated form.
	static EditText taskNameField, descriptionField, guestSearchField;
	public SegmentedGroup repeatGroup; 
	public TextView dateTimeView, delegateCountView, relatedCountView, fileCountView;
	Button searchDelegateButton, searchRelatedButton,searchGuestButton, saveButton, resetButton;
	Spinner participantNatureSpinner;
	TableRow relatedRow,guestRow;
	Dialog dialog;
	// participantFor is sent with related-person searches and becomes the nature of guests and
	// search hits. oldStatus and oldTargetDateTime are taken in populateEditFields before the user
	// edits anything, so the edit confirmation can show both old and new values.
	String participantFor,oldStatus,newStatus,oldTargetDateTime ;
	// Static and rebuilt in each initViews. saveTask sends each entry as one "attachmentbean"
	// value, joined with "--", and the attachment dialog's adapter gets this same list.
	public static ArrayList<RelatedItem> attachments;
	// Each entry becomes one "taskdelegatebeans" value. validateForm refuses to save while the
	// list is empty, which is why add mode always seeds it with the user.
	ArrayList<DialogBeanParticipant> delegates;
	ArrayList<DialogBeanParticipant> relatedParticipants = new ArrayList<DialogBeanParticipant>();
	// initViews moves this forward one day to build the default target date. The date-time click
	// handler later resets it to the time shown in dateTimeView, so the picker opens at that time.
	Calendar calendar =  Calendar.getInstance();
	String defaultTargetDate;
	private RelatedListAdapter attachmentAdapter;
	private EditText searchParticipantField, searchRelatedField, uploadField;
	private Spinner taskStatusSpinner;
	private static EditText remarksField;
	private ListView listView;
	private ParticipantSelectAdapter searchAdapter;
	private ParticipantListAdapter participantAdapter;
	private static String brCode;
	private static String meCode;
	private static String ownerType;
	private JSONObject taskData;
	private HttpRequestTask httpTask;
	// Only the upload click handler uses this, to compare the attachment count against the limit
	// of five.
	int attachmentCount;
	// In edit mode saveTask copies the trimmed remarks field into this before sending. In add mode
	// it keeps its initial empty string unless an earlier save in edit mode changed it.
	String remarks = "";
	// Server-side file names queued for deletion during an edit. Recreated in initViews and
	// cleared by populateEditFields and by the end of the delete chain.
	public static ArrayList<String> filesToDelete;
	// Local paths waiting to upload. uploadIndex points at the next one, and both are reset
	// together when the chain runs out.
	public static ArrayList<String> pendingUploads =  new ArrayList<>();
	private static int uploadIndex = 0;
	public View rootView;
	private boolean isOwnerTask = false;
	// The listener given to the upload and delete tasks, so their replies come back to this
	// fragment's onResult.
	private BaseAppFragment self = this;
	private HttpRequestTask deleteFileTask;
	// Position in filesToDelete of the request now in flight. onResult moves it on after each
	// "deleteFile" reply.
	private int deleteIndex = 0;
	private static String remarkPattern = "^[A-Za-z0-9-\\(\\)\\[\\]\\,\\& ]*$";
	private static String descriptionPattern = "^[a-zA-Z0-9- \\&\\(\\)\\,\\[\\]\\.]*$";
	// validateForm blocks saving while any of these is true, focusing the matching field. None of
	// them is set in this class.
	static Boolean taskNameError = false, descriptionError = false,guestError = false;
	
	// Leaves editMode null; the saved-state path in onCreate is then what supplies it.
	public CrmTaskFormFragment() {
	}

	public CrmTaskFormFragment(Boolean editMode) {
		this.editMode= editMode;
	}

	// A re-created instance takes back editMode kept by onSaveInstanceState. It is not kept in the
	// arguments, because the task detail screen sets its own bundle there.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			editMode = savedInstanceState.getBoolean("editMode");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("editMode", editMode);
	}
	
	// Deletes queued files one at a time. A request goes out for the entry at deleteIndex, and
	// onResult's "deleteFile" branch increments the index and calls back here. With two queued
	// files, requests go out for index 0 and 1, then index 2 equals the size and the else branch
	// runs.
	private void deleteNextFile() throws JSONException{
		if (deleteIndex < filesToDelete.size()) {
			
				deleteFileTask = new HttpRequestTask();
				deleteFileTask.setUrl(AppUtils2.crmTaskUrl);
				deleteFileTask.setContext(getActivity());
				deleteFileTask.setType("deleteFile");
				deleteFileTask.setListener(self);
				deleteFileTask.setShowProgress(false);
	 
			    ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			    parameters.add(new BasicNameValuePair("cmdAction", "deleteFile"));
			    parameters.add(new BasicNameValuePair("file",  filesToDelete.get(deleteIndex)));
			    deleteFileTask.setParams(parameters);
			    
		        deleteFileTask.execute("");
			} else {
				// The index is reset and the queue emptied before saveTask runs, so saveTask's
				// check finds no pending deletions and goes on to the save instead of starting the
				// chain again.
				deleteIndex = 0;
				filesToDelete.clear();
				saveTask();
			}
	}
	
	// Same one-at-a-time pattern as the delete chain. Each "upload" reply in onResult adds an
	// attachment, increments uploadIndex and calls this again, until the index reaches the list
	// size.
	private void uploadNextFile() {
		
			if (uploadIndex < pendingUploads.size()) {
				ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		    	
			    parameters.add(new BasicNameValuePair("file", pendingUploads.get(uploadIndex)));
			    httpTask = new HttpRequestTask();
		        // The action is sent in the URL query string, so the only form parameter is the
		        // local file path.
		        httpTask.setUrl(AppUtils2.crmTaskUrl + "?cmdAction=upload");
		        httpTask.setContext(getActivity());
		        httpTask.setType("upload");
		        httpTask.setListener(self);
		        httpTask.setShowProgress(true);
		        httpTask.setParams(parameters);
		        httpTask.execute("");
			} else {
				// Resetting here is what lets a later pick start again from index 0 on an empty
				// list.
				uploadIndex = 0;
				pendingUploads.clear();
			}

	}

	@SuppressLint("ResourceAsColor")
	private void addSelfAsDelegate() {
			DialogBeanParticipant self;
			if(AppUtils2.getDefaultString("loginfor",getActivity()).equals("P")){
				self = new DialogBeanParticipant(ownerCode, AppUtils2.getDefaultString("userName",getActivity()), "", "PA");
			}else{
				self = new DialogBeanParticipant(ownerCode, AppUtils2.getDefaultString("userName",getActivity()), "", "PE");
			}
			delegates.add(self);	
			delegateCountView.setText("( " + delegates.size() + " )");
	}

	// Fills the status spinner from stored preferences. Only the edit layout calls this, before
	// initViews. On a JSON error the stack trace is printed and the spinner stays empty.
	private void loadTaskStatusCombo() {
		try{
		 JSONArray payload = CrmPreferences.getTaskStatusCombo(getActivity());
		 AppUtils2.populateBranchSpinnerSimple(taskStatusSpinner, getActivity(), payload, null);
		}catch(JSONException js){
			js.printStackTrace();
		}
	}

	// An empty or blank name fails first with the "purpose" message. Otherwise the whole text must
	// use only letters, digits, space and @ # & ( ) : , ' . " [ ] -. The pattern is anchored with
	// ^ and $ and uses *, so find() succeeds only on a full match. "Call (A&B)" passes, "Call!"
	// fails. A failure sets the error, focuses the field and shakes it.
	final boolean validateTaskName() {
		Animation shake = AnimationUtils.loadAnimation(getActivity(),
				R.anim.shake);
		// Clears any earlier error so a name that now passes shows no stale message.
		taskNameField.setError(null);
		Pattern pattern1 = Pattern.compile("^[a-zA-Z0-9 \\@\\#\\&\\(\\)\\:\\,\\'\\.\"\\[\\]\\-]*$");
		Matcher mat1 = pattern1.matcher(taskNameField.getText().toString());
		if (taskNameField.getText().toString().trim().length() == 0) {
			taskNameField.setError(getString(R.string.validation_purpose));
			taskNameField.requestFocus();
			taskNameField.startAnimation(shake);
			return false;
		} else if (!mat1.find()) {
			taskNameField.setError(getResources().getString(R.string.valid_taskname));
			taskNameField.requestFocus();
			taskNameField.startAnimation(shake);
			return false;
		} else {
			return true;
		}

	}
	
	// Shows the attachment list in a dialog. The adapter is told "addtask" or "edittask", whether
	// the user owns the task, and which view holds the file count. The done button's listener is
	// given this fragment.
	private void showAttachmentDialog() {
		 dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(
				getActivity().LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.customdialogfile, null);
		listView = v.findViewById(R.id.list);

		if (!editMode) {
			attachmentAdapter = new RelatedListAdapter(getActivity(), attachments, "show",
				"addtask",isOwnerTask,fileCountView);
		}else{
			attachmentAdapter = new RelatedListAdapter(getActivity(), attachments, "show",
					"edittask",isOwnerTask,fileCountView);
		}
		listView.setAdapter(attachmentAdapter);

		TextView done = v.findViewById(R.id.done);
		dialog.setContentView(v);
		done.setOnClickListener(new DialogDismissCountClickListener(this));
		dialog.show();
	}
	
	
	// Any exception while loading the nature list is printed and ignored, so the form still opens
	// with an empty spinner.
	private void loadParticipantNatureCombo(){
		try{
			AppUtils2.populateBranchSpinnerSimple(participantNatureSpinner,  getActivity(), CrmPreferences.getTaskParticipantCombo(getActivity()),null );
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// In add mode every field, list and count goes back to its default, including the repeat
	// choice and the self delegate, so the delegate check in validateForm still passes. In edit
	// mode the form is reloaded from "rowData", and populateEditFields clears the lists first, so
	// entries are not doubled.
	private void resetForm(){
		if(!editMode){
			taskNameField.setText("");
			descriptionField.setText("");
			dateTimeView.setText( defaultTargetDate +"  07:00 PM");
			relatedParticipants.clear();
			relatedCountView.setText("( " + relatedParticipants.size() + " )");
			searchRelatedField.setText("");
			((RadioButton)rootView.findViewById(R.id.no)).setChecked(true);
			CrmUtils.isChecked = false;
			delegates.clear();
			addSelfAsDelegate();
			searchParticipantField.setText("");
			participantNatureSpinner.setSelection(0);
			uploadField.setText("");
			attachments.clear();
			fileCountView.setText("( " + attachments.size() + " )");
			guestSearchField.setText("");
		}else{
			participantNatureSpinner.setSelection(0);
			this.populateEditFields();
		}
	}
	
	// Does nothing unless validateForm passes. Edit mode sends taskId, newStatus and the creator
	// from taskData. Add mode sends status "Pending" with the user as creator. Both then send the
	// target date and time, name, codes, description, remarks, attachments, repeat rules,
	// delegates and related persons, and the reply arrives in onResult as "addtask".
	private void saveTask() throws JSONException {
		
		if(validateForm()){
			httpTask = new HttpRequestTask();
			httpTask.setUrl(AppUtils2.crmTaskUrl);
			httpTask.setContext(getActivity());
			httpTask.setType("addtask");
			httpTask.setListener(this);
			httpTask.setShowProgress(true);

			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();

			// Replaced by "editCrmTask" in edit mode. This is the only difference in the action
			// the server receives.
			String cmdAction = "addCrmTask";
			String taskBy, taskByName, status;
		
			if (editMode) {
				cmdAction =  "editCrmTask";
				
				// When pending deletions force an early return, the parameters built so far are
				// thrown away. The later call from deleteNextFile builds a new task and list from
				// the start.
				String taskId = taskData.getString("taskId");
				parameters.add(new BasicNameValuePair("taskId",  taskId));
				
				remarks = remarksField.getText().toString().trim();
				taskBy = taskData.getString("taskByCode");
				taskByName = taskData.getString("taskByName");
				String newStatus= this.newStatus;
				status = newStatus;
				parameters.add(new BasicNameValuePair("status", status));
				// In edit mode, pending file deletions run first. The delete chain finishes by
				// calling saveTask again, which then builds and sends the request below.
				if (CrmTaskFormFragment.filesToDelete.size() > 0)
				{	try {
					deleteNextFile();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return;
				}
			} else {
				taskByName = AppUtils2.getDefaultString("userName", getActivity());
				status = "Pending";
				parameters.add(new BasicNameValuePair("status", status));
				taskBy = ownerCode;
			}
			

			
			parameters.add(new BasicNameValuePair("cmdAction", cmdAction));
			// dateTimeView holds "dd-MM-yyyy", two spaces, then "hh:mm aa". Splitting on a single
			// space and taking element 0 gives just the date, which CrmUtils converts before
			// sending.
			String date = dateTimeView.getText().toString().split(" ")[0];
			String TDate = CrmUtils.convertDateFormat(date);
			parameters.add(new BasicNameValuePair("taskTargetDate", TDate));

			SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa"); // 12 hour format
			SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa"); 
			// Only the time part of the displayed text is kept. If parsing fails,
			// CrmUtils.defaultTime keeps whatever value it held before, and that value is sent as
			// taskTargTime.
			try {
				CrmUtils.defaultTime = outputFormat.format(inputFormat.parse(dateTimeView.getText().toString()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			 
			String TTime = CrmUtils.defaultTime;
			parameters.add(new BasicNameValuePair("taskTargTime", TTime));
	
			String taskName = taskNameField.getText().toString().trim();
			parameters.add(new BasicNameValuePair("taskName", taskName));

			parameters.add(new BasicNameValuePair("brCode", brCode));
			parameters.add(new BasicNameValuePair("meCode", meCode));
			// Always sent as "A".
			String taskMail = "A";
			parameters.add(new BasicNameValuePair("taskMail", taskMail));
			
			parameters.add(new BasicNameValuePair("taskByCode", taskBy));
			parameters.add(new BasicNameValuePair("taskByName", taskByName));

			String Description = descriptionField.getText().toString().trim();
			parameters.add(new BasicNameValuePair("description", Description));

			parameters.add(new BasicNameValuePair("remarks", remarks));
			// Each attachment is sent as userId--label--nature--name--type. With none, a single
			// empty value is sent so the key is always present; delegates and related persons
			// below follow the same rule.
			if(attachments.size() > 0){
				for (int i = 0; i < attachments.size(); i++) {
					RelatedItem item = attachments.get(i);
					
					String taskPartId = item.getUserId()+ "--" + item.getLabel()+"--"+item.getNature()+"--"+item.getName()+"--"+item.getType();
					parameters.add(new BasicNameValuePair("attachmentbean", taskPartId));
			
				}
			}else{
				parameters.add(new BasicNameValuePair("attachmentbean", ""));
			}
			
			
			
			// Only a non-repeating task sends isTaskRepeat=false. For a repeating task, each
			// frequency adds its own fields, and a repeatType that matches none of the four
			// branches adds no per-period fields at all.
			if(!CrmUtils.isChecked){
				parameters.add(new BasicNameValuePair("isTaskRepeat", "false"));
			}else if(CrmUtils.isChecked){
				// Weekly sends the repeat unit and one taskDays value per selected weekday, or
				// "MON" when none is selected.
				if ("Weekly".equals(repeatSettings.repeatType)) {
					String unit = repeatSettings.repeat;
					parameters.add(new BasicNameValuePair("taskRptOn", unit));
					if(repeatSettings.weekDays.size() > 0){
						for (int i = 0; i < repeatSettings.weekDays.size(); i++) {
							String day = repeatSettings.weekDays.get(i).toString();
							parameters.add(new BasicNameValuePair("taskDays", day));
						}
					}else{
						String day = "MON";
						parameters.add(new BasicNameValuePair("taskDays", day));
					}
				
				} else if ("Monthly".equals(repeatSettings.repeatType)) {
					// Monthly by days sends one taskRptEvery per selected week number, or "1" when
					// none, and one taskDays per weekday, or "MON" when none. Any repeat value
					// other than "Days" or "Dates" adds nothing here.
					if ("Days".equals(repeatSettings.repeat)) {
						String unit = repeatSettings.repeat;
						parameters.add(new BasicNameValuePair("taskRptOn", unit));
						if(repeatSettings.weekNumbers.size() > 0){
							for (int i = 0; i < repeatSettings.weekNumbers.size(); i++) {
								String day = repeatSettings.weekNumbers.get(i).toString();
								parameters.add(new BasicNameValuePair("taskRptEvery", day));
							}
						}else{
							String day = "1";
							parameters.add(new BasicNameValuePair("taskRptEvery", day));
						}
						if(repeatSettings.weekDays.size() > 0){
							for (int i = 0; i < repeatSettings.weekDays.size(); i++) {
								String day = repeatSettings.weekDays.get(i).toString();
								parameters.add(new BasicNameValuePair("taskDays", day));
							}
						}else{
							String day = "MON";
							parameters.add(new BasicNameValuePair("taskDays", day));
						}
								
					} else if ("Dates".equals(repeatSettings.repeat)) {
						String unit = repeatSettings.repeat;
						parameters.add(new BasicNameValuePair("taskRptOn", unit));
						if(repeatSettings.selectedDates.size() > 0){
							for (int i = 0; i < repeatSettings.selectedDates.size(); i++) {
								// A selected date of "30" is sent as "LD"; every other date is
								// sent as its own string.
								if("30".equals(repeatSettings.selectedDates.get(i).toString())){
									String day = "LD";
									parameters.add(new BasicNameValuePair("taskDays", day));
								}else{
									String day = repeatSettings.selectedDates.get(i).toString();
									parameters.add(new BasicNameValuePair("taskDays", day));
								}
							}
						}else{
							String day = "";
							parameters.add(new BasicNameValuePair("taskDays", day));
						}

						
					}
				}
				else if ("Quarterly".equals(repeatSettings.repeatType)) {
					if ("Dates".equals(repeatSettings.repeat)) {
						String unit = repeatSettings.repeat;
						parameters.add(new BasicNameValuePair("taskRptOn", unit));
						if(repeatSettings.selectedQuaterlyDates.size() > 0){
							for (int i = 0; i < repeatSettings.selectedQuaterlyDates.size(); i++) {
								if("30".equals(repeatSettings.selectedQuaterlyDates.get(i).toString())){
									String day = "LD";
									parameters.add(new BasicNameValuePair("taskDays", day));
								}else{
									String day = repeatSettings.selectedQuaterlyDates.get(i).toString();
									parameters.add(new BasicNameValuePair("taskDays", day));
								}
							}
						}else{
							String day = "";
							parameters.add(new BasicNameValuePair("taskDays", day));
						}
					}
				}else if ("Half-Yearly".equals(repeatSettings.repeatType)){
					if ("Dates".equals(repeatSettings.repeat)) {
						String unit = repeatSettings.repeat;
						parameters.add(new BasicNameValuePair("taskRptOn", unit));
						if(repeatSettings.selectedHalfYearDates.size() > 0){
							for (int i = 0; i < repeatSettings.selectedHalfYearDates.size(); i++) {
								if("30".equals(repeatSettings.selectedHalfYearDates.get(i).toString())){
									String day = "LD";
									parameters.add(new BasicNameValuePair("taskDays", day));
								}else{
									String day = repeatSettings.selectedHalfYearDates.get(i).toString();
									parameters.add(new BasicNameValuePair("taskDays", day));
								}
							}
						}else{
							String day = "";
							parameters.add(new BasicNameValuePair("taskDays", day));
						}
					}
				}
				// isTaskRepeat=true and the frequency are added after the per-period fields. The
				// start date comes from this instance's repeat settings, and the end date from the
				// static RepeatTaskFragment.endonText.
				parameters.add(new BasicNameValuePair("isTaskRepeat", "true"));
				String Freq = repeatSettings.repeatType;
				parameters.add(new BasicNameValuePair("taskFreq", Freq));
				
				
				String startDate = CrmUtils
						.convertDateFormat(repeatSettings.startonText.getText().toString());
				parameters.add(new BasicNameValuePair("taskStartDate",
						startDate));
				// RepeatTaskFragment.endonText is static, so the end date is whatever the most
				// recently built repeat screen shows.
				String endDate = CrmUtils
						.convertDateFormat(RepeatTaskFragment.endonText.getText().toString());
				parameters.add(new BasicNameValuePair("taskEndDate", endDate));
				
			}
			
			if(delegates.size() > 0){
				for(int i = 0 ; i< delegates.size();i++){
					DialogBeanParticipant item = delegates.get(i);
					// Each delegate is sent as id--email--name--nature.
					String taskPartId = item.getParticipantId()+ "--" + item.getParticipantEmailId()+"--"+item.getParticipantName()+"--"+item.getParticipantNature();
					parameters.add(new BasicNameValuePair("taskdelegatebeans",
							taskPartId));
				}
			}else{
				parameters.add(new BasicNameValuePair("taskdelegatebeans", ""));
			}
			
			if(relatedParticipants.size() >0){
				for(int i = 0; i<relatedParticipants.size();i++){
					Object item = relatedParticipants.get(i);
					String guestConcatVal; 
					String partName =  ((DialogBeanParticipant) item).getParticipantName();
					// Only the text before the first "(" of a related name is sent, and it is not
					// trimmed. "Guest (Lead)" becomes "Guest " with the trailing space, while a
					// name with no bracket goes through unchanged.
					if(!partName.contains("(")){
						guestConcatVal= ((DialogBeanParticipant) item).getParticipantName();
					}else{
						String[] arrSplit_1 = partName.split("\\(");  
						String str = arrSplit_1[0];
						guestConcatVal = str;
					}
					// Related persons are sent as id--nature--name. Guests added by hand have an
					// empty id.
					String taskPartId = ((DialogBeanParticipant) item).getParticipantId()+ "--" + ((DialogBeanParticipant) item).getParticipantNature()+"--"+guestConcatVal;
					parameters.add(new BasicNameValuePair("taskrelatedbean",
							taskPartId));
				}
			}else{
				parameters.add(new BasicNameValuePair("taskrelatedbean", ""));
			}
			
			httpTask.setParams(parameters);
			Log.e("Save Task Parameter", ""+parameters);

			for (NameValuePair a : parameters) {
				System.out.println(a);

			}
			
			httpTask.execute("");
		}
	}
	// Looks up delegate candidates by the trimmed search text within the branch. A meCode of "0"
	// would be sent as empty, though initViews already stores "0" as "". The results open a pick
	// dialog in onResult.
	private void searchDelegates(){
		httpTask = new HttpRequestTask();
		httpTask.setUrl(AppUtils2.crmTaskUrl);
		httpTask.setContext(getActivity());
		httpTask.setType("getDelegateToCombo");
		httpTask.setListener(this);
		httpTask.setShowProgress(true);
		
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		
		parameters.add(new BasicNameValuePair("cmdAction", "getDelegateToCombo"));
		parameters.add(new BasicNameValuePair("brCode", brCode));
		parameters.add(new BasicNameValuePair("searchNameLike", searchParticipantField.getText().toString().trim()));
		if("0".equals(meCode)){
			parameters.add(new BasicNameValuePair("meCode", ""));
		}else{
			parameters.add(new BasicNameValuePair("meCode", meCode));
		}
		httpTask.setParams(parameters);
		httpTask.execute("");
	}
	
	// The nature key is looked up from the spinner's selected item id. When it is "lead", in any
	// case, empDeptType=NA is added to the request, and participantFor is always sent as the
	// participant type.
	private void searchRelatedPersons() {
		
		String selectedNature = AppUtils2.getBranchKey((int) participantNatureSpinner.getSelectedItemId()); 
		httpTask = new HttpRequestTask();
		httpTask.setUrl(AppUtils2.crmTaskUrl);
		httpTask.setContext(getActivity());
		httpTask.setType("getRelatedToPersonlist");
		httpTask.setListener(this);
		httpTask.setShowProgress(true);

		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
      
		parameters.add(new BasicNameValuePair("cmdAction",
				"getRelatedToPersonlist"));
		parameters.add(new BasicNameValuePair("brCode", brCode));
		parameters.add(new BasicNameValuePair("searchNameLike",  searchRelatedField
				.getText().toString().trim()));
		parameters.add(new BasicNameValuePair("participantfor", participantFor));
		if("lead".equalsIgnoreCase(selectedNature)){
		parameters.add(new BasicNameValuePair("empDeptType", "NA"));
		}
		parameters.add(new BasicNameValuePair("meCode", meCode));
		httpTask.setParams(parameters);
		    httpTask.execute("");
	}
	
	// Refills the form from the "rowData" JSON argument, clearing all lists and the delete index
	// first so a reset does not add entries twice. Delegates, related persons and attachments
	// arrive as JSON arrays stored as strings inside that object. A JSONException stops filling at
	// that point, and whatever was set before it stays.
	private void populateEditFields(){
		attachments.clear();
		filesToDelete.clear(); 
		relatedParticipants.clear();
		delegates.clear();
		deleteIndex=0;
		try {
			taskData = new JSONObject(getArguments().getString("rowData"));
			oldStatus =  taskData.getString("status");
			// "/" is replaced by "-" and two spaces are added so the value has the same shape as
			// dateTimeView. The date split and parse in saveTask and onClick depend on that shape.
			oldTargetDateTime = taskData.getString("taskTargetDate").toString().replace("/", "-") + "  "+ taskData.getString("startTimetwelvehour");
			// Selects the spinner item whose text equals the stored status. If several items
			// match, the last one is the one left selected.
			for(int k = 0;k<taskStatusSpinner.getCount();k++){
				if(taskStatusSpinner.getItemAtPosition(k).toString().equals(taskData.getString("status"))){
					taskStatusSpinner.setSelection(k);
				}
			}
			dateTimeView.setText(taskData.getString("taskTargetDate").toString().replace("/", "-") + "  "+ taskData.getString("startTimetwelvehour"));
			remarksField.setText(taskData.getString("remarks"));
			taskNameField.setText(taskData.getString("taskName"));
			descriptionField.setText(taskData.getString("description"));
			
			JSONArray delegates1 = new JSONArray(taskData.getString("taskDelegateBean"));
			
			for(int i = 0;i<delegates1.length();i++){
				JSONObject delegate = delegates1.getJSONObject(i);
				DialogBeanParticipant item = new DialogBeanParticipant(delegate.getString("delegateCode"), delegate.getString("delegateName"), delegate.getString("delegateEmail"), delegate.getString("delegateNature"));
				this.delegates.add(item);
			}
			
			delegateCountView.setText("( " + delegates.size() + " )");
			JSONArray relatedTo = new JSONArray(taskData.getString("taskRelatedBean"));
			for(int i = 0;i<relatedTo.length();i++){
				JSONObject related = relatedTo.getJSONObject(i);
				// Related persons carry no email, so "NA" is stored in that slot.
				DialogBeanParticipant item = new DialogBeanParticipant(related.getString("relatedCode"), related.getString("relatedName"),"NA", related.getString("relatedNature"));
				this.relatedParticipants.add(item);
			}
			relatedCountView.setText("( " + relatedParticipants.size() + " )");
			JSONArray attachmentBean = new JSONArray(taskData.getString("attachmentBean"));
			
			for(int i = 0;i<attachmentBean.length();i++){
				JSONObject attachment = attachmentBean.getJSONObject(i);
				AppUtils2.logError("check file attach date on edit",attachment.toString());
				RelatedItem item = new RelatedItem(attachment.getString("attachName"), attachment.getString("attachByCode"),attachment.getString("attachByName"),attachment.getString("attachByType"), attachment.getString("attachDate"));	
				this.attachments.add(item);
			}
			fileCountView.setText("( " + attachments.size() + " )");
			
			// Only set to true here and never cleared. The flag is passed to the attachment
			// adapter in showAttachmentDialog.
			if(taskData.getString("taskByCode").equals(ownerCode)){
				isOwnerTask = true;
			}
			
			// tasks created by someone else are read-only
			if(CrmUtils.isDateSelected && !taskData.getString("taskByCode").equals(ownerCode)){
				dateTimeView.setClickable(false);
				taskNameField.setClickable(false);
				descriptionField.setClickable(false);
				searchParticipantField.setClickable(false);
				searchRelatedField.setClickable(false);
				dateTimeView.setFocusable(false);
				taskNameField.setFocusable(false);
				descriptionField.setFocusable(false);
				searchParticipantField.setFocusable(false);
				searchRelatedField.setFocusable(false);
				delegateCountView.setClickable(false);
				relatedCountView.setClickable(false);
				participantNatureSpinner.setClickable(false);
				participantNatureSpinner.setEnabled(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// Checks run in this order, and the first failure decides the outcome: task name, at least one
	// delegate, then the description, name and guest error flags. Last, in edit mode only, a
	// status of "Canceled" or "On Halt" (any case) needs non-blank remarks.
	public boolean validateForm(){
		Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		if(!validateTaskName()){

			return false;
		}
		else if (delegates.size() == 0){
			AppUtils2.showAlert(getString(R.string.alrt_delg), getActivity());			
			return false; 
		}else if(descriptionError){
			descriptionField.requestFocus();
			return false;
		}else if(taskNameError){
			taskNameField.requestFocus();
			return false;
		}else if(guestError){
			guestSearchField.requestFocus();
			return false;
		}else if(editMode && ("Canceled".equalsIgnoreCase(taskStatusSpinner.getSelectedItem().toString()) || "On Halt".equalsIgnoreCase(taskStatusSpinner.getSelectedItem().toString())) && remarksField.getText().toString().trim().length()==0){
			AppUtils2.showAlert(getString(R.string.alrt_remark), getActivity());
			return false;
			}
		else{
			return true;
		}
	}
	// Binds the form's views and listeners, sets the defaults and the login codes, then seeds the
	// self delegate in add mode or loads the task in edit mode. Order matters: ownerCode must be
	// set before addSelfAsDelegate uses it, and populateEditFields needs the status spinner and
	// remarks field that onCreateView finds before calling this.
	public void initViews() {
		CrmUtils.isChecked = false;
		taskNameField = rootView.findViewById(R.id.entertaskname);
		descriptionField = rootView.findViewById(R.id.enterdescription);
		
		searchParticipantField = rootView.findViewById(R.id.searchparticipantfortask);
		searchRelatedField = rootView.findViewById(R.id.searchrelatedto);
		guestSearchField = rootView.findViewById(R.id.searchgst); 
		dateTimeView = rootView.findViewById(R.id.datetime_task);
		repeatGroup = rootView.findViewById(R.id.repeattask);
		delegateCountView = rootView.findViewById(R.id.participants_count);
		searchDelegateButton = rootView.findViewById(R.id.btnsearch_delegate);
		searchParticipantField = rootView.findViewById(R.id.searchparticipantfortask);
		participantNatureSpinner = rootView.findViewById(R.id.participantnature);
		relatedRow = rootView.findViewById(R.id.tablerow_searchrelatedto);
		guestRow = rootView.findViewById(R.id.tablerow_searchguest);
		searchRelatedButton = rootView.findViewById(R.id.btnsearch_relatedto);
		searchGuestButton = rootView.findViewById(R.id.btnsearch_gst); 
		relatedCountView = rootView.findViewById(R.id.relatedtocount);
		uploadField = rootView.findViewById(R.id.btnUploadFile_task);
		fileCountView = rootView.findViewById(R.id.file_task);
		saveButton = rootView.findViewById(R.id.btnsave_task);
		resetButton = rootView.findViewById(R.id.btnreset_task);
		
		// The default target date is tomorrow, shown with a 07:00 PM time.
		calendar.add(Calendar.DAY_OF_YEAR, 1);  
		defaultTargetDate = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
		filesToDelete = new ArrayList<>();
		
		uploadField.setFocusable(false);
		
		loadParticipantNatureCombo();
		
		//interface listeners 
		
		dateTimeView.setOnClickListener(this);
		searchDelegateButton.setOnClickListener(this);
		delegateCountView.setOnClickListener(this);
		searchRelatedButton.setOnClickListener(this);
		relatedCountView.setOnClickListener(this);
		uploadField.setOnClickListener(this);
		fileCountView.setOnClickListener(this); 
		saveButton.setOnClickListener(this);
		searchGuestButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		
		// set params
		dateTimeView.setText(defaultTargetDate+"  07:00 PM");
		// A stored ME code of "0" is kept as an empty string, so later requests send it empty.
		if("0".equals(AppUtils2.getDefaultString("loginMECode", getActivity())))
			meCode = "";
		else
		meCode = AppUtils2.getDefaultString("loginMECode", getActivity());
		brCode = AppUtils2.getDefaultString("loginBRCode", getActivity());
		// A "P" login works as the branch with type "PA"; any other login works as the ME with
		// type "PE".
		if (AppUtils2.getDefaultString("loginfor", getActivity()).equals("P")) {
			ownerCode = brCode;
			ownerType = "PA";
		}else {
			ownerCode = meCode;
			ownerType = "PE";
		} 
		repeatGroup.setOnCheckedChangeListener(new AddTaskChoiceListener(this));
		participantNatureSpinner.setOnItemSelectedListener(new RelatedToSpinnerListener(this));
		
		// Both lists are recreated on each call, so delegates is always empty at the check below,
		// which in effect tests only add mode.
		delegates = new ArrayList<DialogBeanParticipant>();
		attachments = new ArrayList<RelatedItem>();
		if (delegates.size() == 0 && !editMode) {
			addSelfAsDelegate();
		}
		
		if (editMode) {
			populateEditFields();
			// Only the edit layout has the status spinner, so this listener is attached only in
			// edit mode.
			taskStatusSpinner.setOnItemSelectedListener(new KeySpinnerSelectionListener(this));
		}
		// The name, description and guest fields share the same editor-action, focus and text
		// listeners.
		attachTextListeners(taskNameField, getActivity());
		attachTextListeners(descriptionField, getActivity());
		attachTextListeners(guestSearchField, getActivity());
		
	}
	
	
	// Any exception from a handler, such as a date parse error or a save failure, is printed and
	// swallowed, so a click never crashes the screen.
	@Override
	public void onClick(View v) {
		try 
		{	
		 switch (v.getId()) {
			case R.id.datetime_task: {
				// The shown date-time is parsed into calendar and its time kept in
				// CrmUtils.defaultTime before the picker opens, so the picker starts from the
				// current choice.
				String dt = dateTimeView.getText().toString();
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
				SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa"); // 12 hour format
				new Date();
				Date timeDate = sdf.parse(dt);
				calendar.setTime(timeDate);
				CrmUtils.defaultTime = outputFormat.format(timeDate);
				CrmUtils.showDatePicker("AddTask", dateTimeView, getFragmentManager(), null, Calendar.getInstance(), calendar);
				break;
			}
			case R.id.btnsearch_relatedto:
				// A related-person search needs at least three characters after trimming.
				if(searchRelatedField.getText().toString().trim().length() >= 3){
					searchRelatedPersons();
				}else{
					searchRelatedField.setError(getString(R.string.validation_partiLength));
				}
				
				break;
			case R.id.btnsearch_gst:
				
				// A guest is added as a related person with an empty id and participantFor as its
				// nature. The guest field is then cleared for the next name.
				if (guestSearchField.getText().length() == 0) {
					Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
					guestSearchField.setAnimation(shake);
					guestSearchField.setError("Enter Name");
					guestSearchField.setFocusable(true);
				} else {
						DialogBeanParticipant item = new DialogBeanParticipant("", guestSearchField.getText().toString().trim(), "", participantFor);
						relatedParticipants.add(item);
						relatedCountView.setText("( " + relatedParticipants.size() + " )");
						guestSearchField.setText("");
					}
				break;
			case R.id.relatedtocount:
				showParticipantList(relatedCountView, relatedParticipants);					
				break;
			case R.id.btnUploadFile_task:
			    // No more than five files: at five or more attachments the picker is not opened.
			    attachmentCount = attachments.size();
			    if( attachmentCount >= 5){
			    	Toast.makeText(getActivity(), getString(R.string.validation_uploadLimit), Toast.LENGTH_LONG).show();
			    }else{
			    	// Opens a chooser that accepts any type, with multiple selection from API 18
			    	// up. Request code 1 is the one onActivityResult checks.
			    	Uri mydir = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/");
				    Intent myintent = new Intent(Intent.ACTION_GET_CONTENT);
		            myintent.setDataAndType(mydir, "*/*");
		            myintent.putExtra(Intent.EXTRA_STREAM,true);
		            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) { 
		             myintent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);    
		            }
		        	startActivityForResult(Intent.createChooser(myintent, "Open folder"), 1);
			    }
			    
				
				break;

			case R.id.file_task:
				showAttachmentDialog();
				break;
			case R.id.participants_count:
				showParticipantList(delegateCountView, delegates);					
				break;
			case R.id.btnsearch_delegate:
				if(searchParticipantField.getText().toString().trim().length() >= 3){
					searchDelegates();
					searchParticipantField.setError(null);
				}else{
					searchParticipantField.setError(getString(R.string.validation_partiLength));
				}
				break;
			case R.id.btnreset_task:
				resetForm();
				break;
			case R.id.btnsave_task:
				saveTask();
				break;
			default:
				break;
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResult(String response, String type) throws Exception {
		
		if ("getDelegateToCombo".equals(type)) {
			ArrayList<SearchDialogBean> participants = new ArrayList<SearchDialogBean>();
			JSONArray jsonArray = new JSONArray(response);
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONArray array = jsonArray.getJSONArray(i);
					// Each row is an array whose element 1 is a display name. The nature is the
					// text between the first "(" and the ")" after it, so "Name (PE)" gives "PE".
					// A name with no "(" throws here.
					SearchDialogBean item = new SearchDialogBean(array.getString(0), array.getString(1), array.getString(2), array.getString(1).split("\\(")[1].split("\\)")[0]); 
					participants.add(item);
				}
				
				 // The pick dialog gets the search results, and its add button's listener gets the
				 // same list.
				 dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				LayoutInflater li = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
				View v = li.inflate(R.layout.custom_dialog_search, null);
				TextView title = v.findViewById(R.id.searchTitle);
				TextView done = v.findViewById(R.id.done);
				TextView add = v.findViewById(R.id.add);
				add.setVisibility(View.VISIBLE);
				title.setText("Delegate to");
				
				add.setOnClickListener(new AddParticipantsClickListener(this,participants));
				done.setOnClickListener(new ClearSelectionClickListener(this));
				listView = v.findViewById(R.id.searchListItem);
				listView.setVisibility(View.VISIBLE);
				searchAdapter = new ParticipantSelectAdapter(getActivity(), participants);
				listView.setAdapter(searchAdapter);
				dialog.setContentView(v);
				dialog.show();
				 dialog.setOnDismissListener(new ParticipantDialogDismissListener(this));
				

			} else if (jsonArray.length() == 0) {
				Toast.makeText(getActivity(), getString(R.string.norecordString), Toast.LENGTH_LONG).show();
			}
		}else if("deleteFile".equals(type)){
			// One delete has finished; move to the next file, or on to the save once the queue is
			// empty.
			deleteIndex++;
			deleteNextFile();
		}
		
		else if ("getRelatedToPersonlist".equals(type)) {
			ArrayList<SearchDialogBean> participants = new ArrayList<SearchDialogBean>();
			JSONArray jsonArray = new JSONArray(response);
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONArray array = jsonArray.getJSONArray(i);
					// Related search rows carry no nature of their own, so every hit takes
					// participantFor.
					SearchDialogBean item = new SearchDialogBean(array.getString(0), array.getString(1), array.getString(2), participantFor); 
					participants.add(item);
				}

				 dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				LayoutInflater li = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
				View v = li.inflate(R.layout.custom_dialog_search, null);
				TextView done = v.findViewById(R.id.done);
				TextView add = v.findViewById(R.id.add);
				add.setVisibility(View.VISIBLE);
				TextView title = v.findViewById(R.id.searchTitle);
				title.setText("Related To Person /Activity");
				add.setOnClickListener(new AddParticipantsNatureClickListener(this, participants));
					done.setOnClickListener(new ClearSelectionCancelListener(this));
				
				listView = v.findViewById(R.id.searchListItem);
				listView.setVisibility(View.VISIBLE);
				searchAdapter = new ParticipantSelectAdapter(getActivity(), participants);
				listView.setAdapter(searchAdapter);
				dialog.setContentView(v);
				dialog.show();
				 dialog.setOnDismissListener(new SearchDialogDismissListener(this));

			} else if (jsonArray.length() == 0) {
				Toast.makeText(getActivity(), getString(R.string.norecordString), Toast.LENGTH_LONG).show();
			}
		} else if ("upload".equals(type)) {
			// The server reply is kept as the attachment's name. The owner is the current user,
			// and the date is left null.
			RelatedItem item = new RelatedItem(response, ownerCode, AppUtils2.getDefaultString("userName",getActivity()), ownerType, null);
			attachments.add(item);
			uploadIndex++;
			uploadNextFile();
			fileCountView.setText("( " + attachments.size() + " )");
		} else if ("addtask".equals(type)) {
				// Builds the arguments for the confirmation screen. Related names are cut at the
				// first "(" as in saveTask, and an empty array is passed when there are none.
				Bundle b = new Bundle();
				b.putString("taskname", taskNameField.getText().toString().trim());
				b.putString("targetdatetime", dateTimeView.getText().toString().trim());
				b.putString("taskby",
						AppUtils2.getDefaultString("userName", getActivity()));
				
				String[] arr = new String[relatedParticipants.size()];
				if (relatedParticipants.size() > 0) {
					for (int i = 0; i < relatedParticipants.size(); i++) {
						Object item = relatedParticipants.get(i);

						String onlyName = "";

						if (((DialogBeanParticipant) item).getParticipantName()
								.contains("(")) {
							String[] arrSplit_ = ((DialogBeanParticipant) item)
									.getParticipantName().split("\\(");
							String str = arrSplit_[0];
							onlyName = str;
						} else {
							onlyName = ((DialogBeanParticipant) item)
									.getParticipantName();
						}

						arr[i] = onlyName;

					}
					b.putStringArray("relatedparticipant", arr);
				} else {
					b.putStringArray("relatedparticipant", arr);
				}
				androidx.fragment.app.Fragment fr;
				// A new task shows SavedTaskNotifyFragment with the description and the frequency,
				// or "-" when not repeating. An edit shows EditTaskNotifyFragment with old and new
				// status and the old target date-time.
				if(!editMode){
				fr = new SavedTaskNotifyFragment();
				b.putString("description", descriptionField.getText().toString());
				if(CrmUtils.isChecked){
				b.putString("frequency", repeatSettings.repeatType);
				}else if(!CrmUtils.isChecked){
					b.putString("frequency", "-");
				}
				}else{
				fr = new EditTaskNotifyFragment();
					AppUtils2.logError("old task staus", oldStatus);	
					b.putString("oldstatus", oldStatus);
					b.putString("newstatus", newStatus);
					b.putString("oldtargetdatetime", oldTargetDateTime);
				}
				
				fr.setArguments(b);
				((CrmMainActivity) this.getActivity()).pushFragment(fr,
						"CrmTaskNotify");
		}
	}

	@Override
	public void onStatus(int statuscode) {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// The view is inflated and initViews run only once per instance. When the fragment comes
		// back from the back stack, the kept view is detached from its old parent so it can be
		// attached again.
		if (rootView == null) 
			{
			// The edit layout adds the status spinner and remarks field. Both are looked up, and
			// the status list is loaded, before initViews, which depends on them.
			if(editMode){
			CrmUtils.currentScreenTag = "CrmEditTask";
				rootView = inflater.inflate(R.layout.crmedittasklayout,container, false);
				taskStatusSpinner = rootView.findViewById(R.id.taskcombo);
				remarksField = rootView.findViewById(R.id.enterremark);
				AppUtils.logScreenView(getActivity(), getActivity().getString(R.string.fb_crm_add_task));
				loadTaskStatusCombo();
			}else{
				CrmUtils.currentScreenTag = "CrmAddTask";
				rootView = inflater.inflate(R.layout.crmaddtasklayout, container, false);
			}
			
				initViews();
			
			}else {
				if (rootView.getParent() != null)
					((ViewGroup) rootView.getParent()).removeView(rootView);
			}  
		return rootView;
	} 
	
	// Handles the file chooser result (request code 1). A single pick, or any pick below API 18,
	// is checked and uploaded at once. A multiple pick is checked as a whole against the limit of
	// five, each file is checked, and the accepted paths are queued and then uploaded as a chain.
	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Context mContext = getActivity();
	    if (resultCode == Activity.RESULT_OK) {
	      if (requestCode == 1) {
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2||data.getData()!=null||android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
	        	 int filesLimit = 0;
	         // With filesLimit fixed at 0, the check allows the pick while there are five or fewer
	         // attachments.
	         if(filesLimit+attachments.size() <=5 ){
		         Uri uri=data.getData();
		         String path = CrmUtils.getFilePath(getActivity(), uri);
		         String extension= CrmUtils.getFileExtension(path);
		         if(Arrays.asList(CrmUtils.fileExtensions).contains(extension)){
		        	// Sizes are compared in whole KB after integer division, so a file is rejected
		        	// only above 2048 KB. 2,098,175 bytes gives 2048 and passes, and 2,098,176
		        	// bytes gives 2049 and is rejected.
		        	if(new File(path).length()/1024  > 2*1024){
		        		Toast.makeText(getActivity(), getString(R.string.filemaxsize, new Object[]{path.substring(path.lastIndexOf('/')+1)}), Toast.LENGTH_SHORT).show();
		        	}else{
		        		pendingUploads.add(path);
		        		uploadNextFile();
		        	}
		         }else{
		        		Toast.makeText(getActivity(), getString(R.string.validation_unsupportExt), Toast.LENGTH_SHORT).show();
		        	}

	         }else{
	        	 Toast.makeText(getActivity(), getString(R.string.validation_filesLimit), Toast.LENGTH_SHORT).show();
	         }
	        }else{
	         ClipData clipData = data.getClipData();
	         int countLength = 0;
	         for (int i = 0; i < clipData.getItemCount(); i++) {
	        	 countLength = countLength +1;
	         }
	         // The whole pick is rejected if it has more than five files or would bring the total
	         // above five. With three attachments, picking three gives six and nothing is added.
	         if(countLength  > 5 || countLength+attachments.size() > 5){
	        	 Toast.makeText(getActivity(), getString(R.string.validation_filesLimit), Toast.LENGTH_SHORT).show();
	         }else{
	         for (int i = 0; i < clipData.getItemCount(); i++) {
	             ClipData.Item item = clipData.getItemAt(i);
	             Uri uri = item.getUri();
	             String path = CrmUtils.getFilePath(getActivity(), uri);
	             String extension= CrmUtils.getFileExtension(path);
	             if(Arrays.asList(CrmUtils.fileExtensions).contains(extension)){
	            	 
	            	 if(new File(path).length()/1024 > 2*1024){
	            		 Toast.makeText(getActivity(), getString(R.string.filemaxsize, new Object[]{path.substring(path.lastIndexOf('/')+1)}), Toast.LENGTH_SHORT).show();
	            	}else{
	            		pendingUploads.add(CrmUtils.getFilePath(mContext, uri));
	            	}
	            }else{
	            	Toast.makeText(getActivity(), getString(R.string.validation_unsupportExt), Toast.LENGTH_SHORT).show();
	            }
	             
	             
	         }}
	         // The upload chain starts only when one to five paths are queued. A pick whose files
	         // were all rejected starts nothing.
	         if(pendingUploads.size() <= 5 && pendingUploads.size() > 0){
	        	 uploadNextFile();
	         }
	         
	        }
	       
	      }
	    }

	}
	  
	// Shows a delegate or related list in a dialog, with the title chosen by the id of the count
	// view that was tapped. The same view and list go to the adapter and to the done listener.
	private void showParticipantList(
			TextView view, ArrayList<DialogBeanParticipant> participants) {
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.dailogparticipent, null);
		TextView title = v.findViewById(R.id.tile);
		if (view.getId() == R.id.participants_count) {
			
			title.setText("Delegate to( " + participants.size() + " )");
		} else if(view.getId() == R.id.relatedtocount){
		
			title.setText("Related To Person /Activity" + "( "
					+ participants.size() + " )");
			
		}

		listView = v.findViewById(R.id.list);

		participantAdapter = new ParticipantListAdapter(getActivity(), participants, "show", view);
		listView.setAdapter(participantAdapter);

		TextView done = v.findViewById(R.id.done);

		dialog.setContentView(v);

		
		done.setOnClickListener(new DismissDialogClickListener(this,view,participants));
		dialog.show();
	}
	
	// Gives a field the shared editor-action, focus-change and validation listeners, each built
	// with this fragment.
	public void attachTextListeners(EditText et,Context mContext){  
		
		et.setOnEditorActionListener(new DoneActionListener(this));
		et.setOnFocusChangeListener(new HideKeyboardFocusListener(this,mContext));

		et.addTextChangedListener(new FieldValidationWatcher(this,mContext,et));
	}
	
}

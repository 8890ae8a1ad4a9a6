/*
 * Shows one opportunity for editing and sends the changes to the server. onCreateView binds the
 * views, fills them from the ViewOpportunityBean, and then attaches the click, status spinner and
 * remarks listeners. The reset button runs the same fill again. Saving is allowed only while the
 * static remarksValid flag, kept by RemarksTextWatcher, is true. A save sends the status, the
 * remarks and, for Follow up only, the picked date through an HttpRequestTask; onResult treats a
 * reply of "1" as success and opens the home or list screen depending on AppUtils2.refreshing.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.ViewOpportunityBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.CrmHomeFragment;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Receives the HttpRequestTask result through onResult and onStatus, and handles clicks on its own
 * views.
 */
public class EditOpportunityFragment extends BaseAppFragment implements View.OnClickListener {

				/**
				 * Static, so every instance shares one value. onCreateView resets it to true,
				 * RemarksTextWatcher sets it on each edit, and onClick reads it before saving.
				 */
				public static boolean remarksValid = true;
				/**
				 * Package-private so RemarksTextWatcher can read it, set an error on it and shake
				 * it.
				 */
				EditText remarksEdit;
				/**
				 * Package-private so StatusSpinnerListener can show it only for the Follow up
				 * position.
				 */
				LinearLayout followUpDateLayout;
				/**
				 * Reused by the date click: it is set from the shown follow-up text before the
				 * picker opens, so the picker starts at that value.
				 */
				Calendar calendar = Calendar.getInstance();
				private Spinner statusSpinner;
				private TextView followUpDateText;
				private Button saveButton;
				private Button resetButton;
				private TextView clientNameText;
				private TextView contactNumText;
				private TextView contactEmailText;
				private TextView activityText;
				private TextView interestedInText;
				private TextView lastUpdatedText;
				private TextView addedOnText;
				private TextView clientHandlerText;
				private LinearLayout interestedInLayout;

				/**
				 * The same object as this; it is handed to HttpRequestTask as the result listener.
				 */
				private EditOpportunityFragment self = this;

				/**
				 * The source of every shown value and of the oppId sent on save. The no-arg
				 * constructor leaves it unset until onCreate restores it from saved state.
				 */
				private ViewOpportunityBean opportunity;

				public EditOpportunityFragment() {
				}

				public EditOpportunityFragment(ViewOpportunityBean opportunity) {
								this.opportunity = opportunity;
				}

				/**
				 * A re-created instance takes back the opportunity kept by onSaveInstanceState. It is
				 * not kept in the arguments, because the details screen sets its own bundle there.
				 */
				@Override
				public void onCreate(Bundle savedInstanceState) {
								super.onCreate(savedInstanceState);
								if (savedInstanceState != null) {
												opportunity = (ViewOpportunityBean) savedInstanceState.getSerializable("opportunity");
								}
				}

				@Override
				public void onSaveInstanceState(Bundle outState) {
								super.onSaveInstanceState(outState);
								// The key must match the one onCreate reads back.
								outState.putSerializable("opportunity", opportunity);
				}

				/**
				 * Called from onCreateView and from the reset button, so reset puts back the
				 * bean's values. A field whose bean value is empty keeps whatever the user typed.
				 */
				private void showOpportunityDetails() {
								fillFields();

								String followUpDate = opportunity.getFollowUpDate();
								// With no saved follow-up date, the text gets a default from
								// DateUtils.tomorrowAtTenAm(), and the layout's visibility is left
								// as it is.
								if (followUpDate == null || "".equals(followUpDate)) {
												followUpDateText.setText(DateUtils.tomorrowAtTenAm());
								} else {
												followUpDateLayout.setVisibility(View.VISIBLE);
												// Turns the server pattern dd/MM/yyyy HH:mm:ss into
												// the display pattern dd-MM-yyyy hh:mm aa. For
												// example, a time of 14:30:00 shows as 02:30 with
												// the PM marker. saveOpportunity converts back using
												// the same two patterns.
												String showDate = DateUtils
																.reformatDate(opportunity.getFollowUpDate(), "dd/MM/yyyy HH:mm:ss", "dd-MM-yyyy hh:mm aa");
												followUpDateText.setText(showDate);
								}
								// Runs last. On the reset path the listeners are already bound, so
								// a changed selection reaches StatusSpinnerListener, which shows
								// or hides the follow-up layout.
								selectStatus(opportunity.getOppStatus());
				}

				/**
				 * Copies bean values into the views and skips any null or empty value, so that
				 * view keeps its current text.
				 */
				private void fillFields() {
								if (!TextUtils.isEmpty(opportunity.getRemarks())) {
												remarksEdit.setText(opportunity.getRemarks());
								}

								if (!TextUtils.isEmpty(opportunity.getClientName())) {
												clientNameText.setText(opportunity.getClientName());
								}

								if (!TextUtils.isEmpty(opportunity.getModifyDate())) {
												String modifyDate = opportunity.getModifyDate();
												modifyDate = DateUtils.toDashDate(modifyDate);
												lastUpdatedText.setText(modifyDate);
								}

								if (!TextUtils.isEmpty(opportunity.getActName())) {
												activityText.setText(opportunity.getActName());
								}

								if (!TextUtils.isEmpty(opportunity.getClientHandler())) {
												clientHandlerText.setText(opportunity.getClientHandler());
								}

								if (!TextUtils.isEmpty(opportunity.getMobile())) {
												contactNumText.setText(opportunity.getMobile());
												// Adds the call icon on the right side only when a
												// number exists; tapping the text opens the dialer
												// in onClick.
												contactNumText
																.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_call,
																				0);
												contactNumText.setCompoundDrawablePadding(5);
								}

								if (!TextUtils.isEmpty(opportunity.getEmail())) {
												contactEmailText.setText(opportunity.getEmail());
												// Adds the email icon only when an address exists;
												// tapping the text opens the email chooser in
												// onClick.
												contactEmailText
																.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_email,
																				0);
												contactEmailText.setCompoundDrawablePadding(5);
								}

								if (!TextUtils.isEmpty(opportunity.getProdAgenda())) {
												// The Interested In row is made visible here and is
												// never hidden again by this class.
												interestedInLayout.setVisibility(View.VISIBLE);
												interestedInText.setText(opportunity.getProdAgenda());
								}

								if (!TextUtils.isEmpty(opportunity.getOppDate())) {
												String oppDate = opportunity.getOppDate();
												oppDate = DateUtils.toDashDateFromSlash(oppDate);
												addedOnText.setText(oppDate);
								}
				}

				/**
				 * Sends the edit; the reply comes back to onResult with the type
				 * "editOpportunity".
				 */
				private void saveOpportunity() {

								HttpRequestTask request = new HttpRequestTask();
								request.setUrl(AppUtils2.crmOpportunityUrl);
								request.setContext(getActivity());
								request.setShowProgress(true);
								request.setType("editOpportunity");
								request.setListener(self);
								ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

								params.add(new BasicNameValuePair("cmdAction",
												"editOpportunity"));
								params.add(new BasicNameValuePair("oppId",
												opportunity.getOppId()));
								// Sends the spinner's label text, the same labels that
								// selectStatus maps to positions.
								params.add(new BasicNameValuePair("oppStatus",
												statusSpinner.getSelectedItem().toString()));
								// The remarks are trimmed before sending, and RemarksTextWatcher
								// also measures its 200-character limit after trimming.
								params.add(new BasicNameValuePair("remarks",
												remarksEdit.getText().toString().trim()));
								// Only the Follow up status sends a date, converted from the
								// display pattern back to dd/MM/yyyy HH:mm:ss. For any other
								// status the shown date is dropped.
								if (statusSpinner.getSelectedItem().equals("Follow up")) {
												String updateDate = DateUtils
																.reformatDate(followUpDateText.getText().toString(),
																				"dd-MM-yyyy hh:mm aa",
																				"dd/MM/yyyy HH:mm:ss");
												params.add(new BasicNameValuePair("followUpDate",
																updateDate));
								}
								request.setParams(params);
								request.execute("");
				}

				/**
				 * Runs after showOpportunityDetails, so filling the remarks field does not reach
				 * RemarksTextWatcher and the starting text is not validated.
				 */
				private void bindListeners() {
								saveButton.setOnClickListener(this);
								resetButton.setOnClickListener(this);
								followUpDateText.setOnClickListener(this);
								contactNumText.setOnClickListener(this);
								contactEmailText.setOnClickListener(this);
								// The status listener also receives the spinner's first selection
								// after layout, which sets the follow-up row's visibility.
								statusSpinner.setOnItemSelectedListener(new StatusSpinnerListener(this));
								remarksEdit.addTextChangedListener(new RemarksTextWatcher(this));
				}

				@SuppressLint("SimpleDateFormat")
				@Override
				public void onClick(View v) {
								switch (v.getId()) {
												case R.id.saveOpportunityButton:
																// When the remarks check has failed, a save tap does
																// nothing; the error is already shown on the field.
																if (remarksValid) {
																				saveOpportunity();
																}
																break;
												case R.id.followUpDateTimeTextView:
																// Parses the shown text with the display pattern. If
																// it does not match, the ParseException is printed
																// and no picker opens.
																try {
																				String selectedDate = followUpDateText.getText()
																								.toString();
																				SimpleDateFormat sdf = new SimpleDateFormat(
																								"dd-MM-yyyy hh:mm aa");
																				Date currentDate = new Date();
																				currentDate = sdf.parse(selectedDate);
																				calendar.setTime(currentDate);
																				// The opportunity's added date, converted to dash
																				// form and parsed into a Calendar, is passed to the
																				// picker along with the current value.
																				String addedDate = opportunity.getOppDate();
																				addedDate = DateUtils
																								.toDashDateFromSlash(addedDate);

																				CrmUtils.showDatePicker("EditOpportunity",
																								followUpDateText,
																								getFragmentManager(), null,
																								DateUtils.parseDashCalendar(
																												addedDate),
																								calendar);

																} catch (ParseException e) {
																				e.printStackTrace();
																}
																break;
												case R.id.contactEmailTextView:
																// Uses a mailto URI with the shown address; the
																// chooser lets the user pick an email app.
																Intent emailIntent = new Intent(
																				Intent.ACTION_SENDTO,
																				Uri.fromParts("mailto",
																								contactEmailText.getText()
																												.toString(),
																								null));
																getActivity().startActivity(Intent
																				.createChooser(emailIntent, "Send email..."));
																break;
												case R.id.contactNumTextView:
																// ACTION_DIAL opens the dialer with the number filled in.
																Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri
																				.parse("tel:" + contactNumText.getText()
																								.toString()));
																startActivity(callIntent);
																break;
												case R.id.resetOpportunityButton:
																// Fills the views from the bean again, which undoes
																// edits to any field whose bean value is not empty.
																showOpportunityDetails();
																break;
								}
				}

				/**
				 * Looks up every view by id. It must run before showOpportunityDetails and
				 * bindListeners, which use these fields. It also logs an analytics event each time
				 * the view is created.
				 */
				private void bindViews(View view) {
								statusSpinner = view.findViewById(R.id.statusTypeSpinner);
								followUpDateText = (TextView) view
												.findViewById(R.id.followUpDateTimeTextView);
								remarksEdit = view.findViewById(R.id.remarksEditText);
								clientNameText = view.findViewById(R.id.clientNameTextView);
								contactNumText = view.findViewById(R.id.contactNumTextView);
								contactEmailText = (TextView) view
												.findViewById(R.id.contactEmailTextView);
								activityText = view.findViewById(R.id.activityTextView);
								interestedInText = view.findViewById(R.id.interestedInTextView);
								lastUpdatedText = view.findViewById(R.id.lastUpdatedTextView);
								addedOnText = view.findViewById(R.id.addedOnTextView);
								clientHandlerText = (TextView) view
												.findViewById(R.id.clientHandlerTextView);
								saveButton = view.findViewById(R.id.saveOpportunityButton);
								resetButton = view.findViewById(R.id.resetOpportunityButton);
								interestedInLayout = (LinearLayout) view
												.findViewById(R.id.interestedInLayout);
								followUpDateLayout = (LinearLayout) view
												.findViewById(R.id.followUpDateLayout);
								AppUtils.logEvent(getActivity(), getActivity().getString(R.string.fb_crm_edit_opportunity));
				}

				@Override
				public View onCreateView(LayoutInflater inflater, ViewGroup container,
				                         Bundle savedInstanceState) {
								// Inflate the layout for this fragment
								View view = inflater
												.inflate(R.layout.fragment_editopportunity, container, false);
								CrmUtils.currentScreenTag = "EditOpportunityFragment";
								// Resets the shared static flag, which an earlier instance may
								// have left false.
								remarksValid = true;
								bindViews(view);
								showOpportunityDetails();
								bindListeners();
								return view;

				}

				/**
				 * Maps a status label to its spinner position. The order must match the spinner
				 * entries: Open, Follow up, Converted, Not Interested, Not Reachable. An unknown
				 * or null label leaves the selection unchanged.
				 */
				private void selectStatus(String status) {
								if (status == null) return;
								int oppStatus;
								switch (status) {
												case "Open":
																oppStatus = 0;
																break;
												case "Follow up":
																oppStatus = 1;
																break;
												case "Converted":
																oppStatus = 2;
																break;
												case "Not Interested":
																oppStatus = 3;
																break;
												case "Not Reachable":
																oppStatus = 4;
																break;
												default:
																oppStatus = -1;
																break;
								}

								switch (oppStatus) {
												case 0:
																statusSpinner.setSelection(0);
																break;
												case 1:
																statusSpinner.setSelection(1);
																break;
												case 2:
																statusSpinner.setSelection(2);
																break;
												case 3:
																statusSpinner.setSelection(3);
																break;
												case 4:
																statusSpinner.setSelection(4);
																break;
								}
				}

				@Override
				public void onResult(String result, String taskType) throws Exception {
								// Only the "editOpportunity" task type is handled; any other type
								// is ignored.
								switch (taskType) {
												case "editOpportunity":
																if(!TextUtils.isEmpty(result)) {
																				// Only a reply of exactly "1" counts as success. Any
																				// other reply, empty or not, leaves the screen as it
																				// is and shows no message.
																				if ("1".equals(result)) {
																								Toast.makeText(getActivity(),
																												getString(R.string.opportunity_update_msg),
																												Toast.LENGTH_SHORT).show();
																								// AppUtils2.refreshing picks the next screen: the
																								// home screen when it is set, otherwise the
																								// opportunity list, with AppUtils2.syncing set to
																								// true first.
																								if (AppUtils2.refreshing) {
																												new CrmMainActivity()
																																.showFragment(new CrmHomeFragment(),
																																				"HomeScreen");
																								} else {
																												AppUtils2.syncing = true;
																												new CrmMainActivity()
																																.showFragment(new OpportunityListFragment(),
																																				"ViewOpportunity");
																								}
																				}
																}

																break;
								}
				}

				/**
				 * Status callbacks from the request are ignored.
				 */
				@Override
				public void onStatus(int status) {
				}
}

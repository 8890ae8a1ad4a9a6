/*
 * Collects a CRM lead in a form, either blank for a new lead or pre-filled from a ViewLeadBean for
 * an edit, and posts it to the CRM lead URL. onCreateView inflates the layout once, then calls
 * bindViews (which pre-fills in edit mode), loadSpinnerData and setListeners in that order.
 * Dropdown data comes from CrmPreferences as JSON arrays of rows, with a row's key at index 0 and
 * its label at index 1. Selected products live in both interestedProducts and the static
 * DialogLeadProductAdapter.selectedPositions, which several methods clear together. Server replies
 * come back through onResult, keyed by the operation type set on each HttpRequestTask.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.DialogLeadProductAdapter;
import com.fennevex.mpartnerdesk.bean.DialogBeanInterestedInLead;
import com.fennevex.mpartnerdesk.bean.DialogLeadProduct;
import com.fennevex.mpartnerdesk.bean.SetKeyValue;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.CrmHomeFragment;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.bean.ProductBean;
import com.fennevex.mpartnerdesk.crm.bean.ViewLeadBean;
import com.fennevex.mpartnerdesk.crm.common.CrmPreferences;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class AddLeadFragment extends BaseAppFragment implements
		View.OnClickListener {

	// Inflated once and kept; onCreateView reuses it on later calls instead of inflating again.
	private View rootView;
	Spinner sourceTypeSpinner, activitySpinner, leadStatusSpinner;
	private EditText nameEdit, contactEdit, emailEdit;
	EditText referenceEdit, remarksEdit;
	private ListView productListView;
	private DialogLeadProductAdapter productAdapter;
	private HttpRequestTask httpTask;
	// Mirrors the source spinner's adapter, label entry included, so submitLead can map the
	// selected position straight to an entry's key.
	private List<SetKeyValue> sourceTypes;
	// Letters, digits, comma and space only; the star also accepts an empty string, so emptiness
	// is checked separately in validateForm.
	private static String namePattern = "^[a-zA-Z0-9, ]*$";
	// Digits only, anchored at both ends, so find() succeeds only when the whole trimmed text is
	// digits or empty.
	private static String digitsPattern = "^[0-9]*$";
	static String textPattern = "^[a-zA-Z0-9 \\@\\#\\&\\(\\)\\:\\,\\'\\.\"\\[\\]\\-]*$";
	// Static flags, so all instances share one set; each validator sets its flag, and validateForm
	// and onClick read them before saving.
	private static boolean contactValid = true, remarksValid = true, nameValid = true,
			referenceValid = true, emailValid = true;
	static boolean statusValid = true;
	// Products chosen for this lead; submitLead sends one prodAgendaId pair per entry.
	ArrayList<DialogBeanInterestedInLead> interestedProducts;
	private TextView titleView;
	private Button saveButton, resetButton;
	LinearLayout editLayout;
	TextView productsText, followUpDateText, followUpLabel;
    // Passed to each HttpRequestTask so replies reach onResult on this fragment.
    private final BaseAppFragment listener = this;
    public ViewLeadBean lead;
    
    public AddLeadFragment() {
    }

    // A null lead means adding a new lead. A non-null lead switches the title, the edit fields and
    // the cmdAction to editing. The lead is also kept in the arguments for a re-created instance.
    public AddLeadFragment(ViewLeadBean lead) {
        this.lead = lead;
        Bundle args = new Bundle();
        args.putSerializable("lead", lead);
        setArguments(args);
    }

    
    
	// Must run after bindViews, because it fills spinners that bindViews looked up.
	private void loadSpinnerData() throws Exception {
		populateSourceSpinner(CrmPreferences.getSourceTypes(getActivity()),
				getString(R.string.addlead_interinlabel));
		// The lead-status spinner is filled only when editing, since bindViews hides editLayout
		// for a new lead. It gets null where the activity spinner gets the label text, and
		// submitLead reads its position directly as an index into the lead-status rows.
		if(lead != null)	
		AppUtils2.populateBranchSpinnerSimple(leadStatusSpinner, getActivity(),
				CrmPreferences.getLeadStatuses(getActivity()), null);
		AppUtils2.populateBranchSpinnerSimple(activitySpinner, getActivity(),
				CrmPreferences.getActivityTypes(getActivity()), getString(R.string.addlead_interinlabel));
	}
	
	/**
	 * Bind the views
	 * 
	 */
	private void bindViews() {
		nameEdit = rootView.findViewById(R.id.crmaddlead_name);
		contactEdit = rootView.findViewById(R.id.addlead_contact);
		emailEdit = rootView.findViewById(R.id.addlead_emailid);
		referenceEdit = rootView.findViewById(R.id.addlead_reference);
		remarksEdit = rootView.findViewById(R.id.addlead_remarks);
		productsText = rootView.findViewById(R.id.crm_addleadstatus);
		sourceTypeSpinner = rootView.findViewById(R.id.addlead_source_type);
		activitySpinner = rootView.findViewById(R.id.addlead_activity_type);
		leadStatusSpinner = rootView.findViewById(R.id.crm_editleadstatus);
		titleView = rootView.findViewById(R.id.addlead_title);
		followUpDateText = rootView.findViewById(R.id.followup_datetime);
		saveButton = rootView.findViewById(R.id.addlead_btnsave);
		resetButton = rootView.findViewById(R.id.addlead_btnreset);
		// Created here so populateEditFields, called a few lines below, has a list to fill.
		interestedProducts = new ArrayList<DialogBeanInterestedInLead>();
		editLayout = rootView.findViewById(R.id.editLayout);
		followUpLabel = rootView.findViewById(R.id.followupDateTextView);
		
		// Edit mode pre-fills the fields now, before loadSpinnerData has given the spinners
		// adapters; the spinner selections are posted for that reason (see selectExistingValues).
		if(lead == null){
			editLayout.setVisibility(View.GONE);
		}else{
			editLayout.setVisibility(View.VISIBLE);
			populateEditFields();
		}
	
	}
	
	// Returns true only when every check passes. It first reruns four field validators to refresh
	// the static flags, then stops at the first failure in this order: empty name, empty contact,
	// contact under 10 characters, badly formed email, and finally the flags.
	private boolean validateForm(){
		Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		nameEdit.setError(null);
		contactEdit.setError(null);
		emailEdit.setError(null);
		String name = nameEdit.getText().toString().trim();
		String contact = contactEdit.getText().toString().trim();
		String email = emailEdit.getText().toString().trim();
		// These calls can set errors and focus of their own; the chain below may then replace them
		// with a more specific message.
		validateName();
		validateContact();
		validateEmail();
		validateReference();
		boolean result = false;
		if (name.length() == 0) {
			nameEdit.setError(getString(R.string.leadName_validation));
			nameEdit.requestFocus();
			nameEdit.startAnimation(shake);

		} else if (contact.length() == 0) {
			contactEdit.setError(getString(R.string.leadContact_validation));
			contactEdit.requestFocus();
			contactEdit.startAnimation(shake);
		} else if (contact.length() != 0 && contact.length() < 10) {
			contactEdit.setError(getString(R.string.leadContact_minlimit));
			contactEdit.requestFocus();
			contactEdit.startAnimation(shake);
		}  
		else if (email.length() != 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			emailEdit.setError(getString(R.string.leadEmail_regvalidation));
			emailEdit.requestFocus();
			emailEdit.startAnimation(shake);
		}
		else if(nameValid && emailValid && contactValid && remarksValid){
			result = true;
		}
		return result;
	}

	// Returns the form to its blank add-lead state, including the shared product selection, so the
	// product dialog opens with nothing ticked.
	private void clearForm() {
		nameEdit.setText("");
		contactEdit.setText("");
		emailEdit.setText("");
		referenceEdit.setText("");
		remarksEdit.setText("");
		contactEdit.setError(null);
		contactEdit.clearFocus();
		sourceTypeSpinner.setSelection(0);
		activitySpinner.setSelection(0);
		// Static list shared with the adapter; clearing only interestedProducts would leave old
		// ticks in the dialog.
		DialogLeadProductAdapter.selectedPositions.clear();
		interestedProducts.clear();
		productsText.setText(getString(R.string.addlead_interinlabel));
	}
	
	// Fills the form from lead. It is called both when the view is built and on reset in edit
	// mode, so reset restores the saved values.
	private void populateEditFields(){
		if(lead != null){
			titleView.setText(getString(R.string.edit_lead_header));
			nameEdit.setText(lead.getLeadName());
			contactEdit.setText(lead.getMobile());
			emailEdit.setText(lead.getEmail());
			referenceEdit.setText(lead.getReference());
			remarksEdit.setText(lead.getRemarks());
			// The follow-up date views are hidden unless the lead's status key is "5"; a status
			// that is not an integer throws here.
			if(Integer.parseInt(lead.getLeadStatus()) != 5)	{
				followUpDateText.setVisibility(View.GONE);
				followUpLabel.setVisibility(View.GONE);
			}
			
			// Runs before the date logic so spinners and products are matched even if the date
			// later fails to parse.
			selectExistingValues();
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			Date date;
			try
			{
				// With no stored follow-up date, the default is tomorrow at 10:00, shown as "10:00
				// AM".
				if("".equals(lead.getFollowUpDate()))
				{
					Calendar c = Calendar.getInstance();
					
					c.setTime(new Date());
					c.add(Calendar.DATE, 1);
					c.set(Calendar.HOUR_OF_DAY, 10);
					c.set(Calendar.MINUTE, 00);
					
					date = c.getTime();
				}
				else
					date = sdf.parse(lead.getFollowUpDate());
				
				// Shown in 12-hour form; a stored "14:30:00" is shown as "02:30 PM". submitLead
				// parses this same pattern back.
				SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");

				followUpDateText.setText(sdf2.format(date));
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}		
			
			// The text acts as a picker trigger only in edit mode, because this method returns
			// early when lead is null.
			followUpDateText.setOnClickListener(new ReminderDateClickListener(this));
			}
	}

	/**
	 * Set listeners on edittext and spinners
	 * 
	 */
	private void setListeners() {
		saveButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		productsText.setOnClickListener(this);
		sourceTypeSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
		nameEdit.addTextChangedListener(new FirstFieldWatcher(this));
		emailEdit.addTextChangedListener(new SecondFieldWatcher(this));
		contactEdit.addTextChangedListener(new ThirdFieldWatcher(this));
		referenceEdit.addTextChangedListener(new FourthFieldWatcher(this));
		remarksEdit.addTextChangedListener(new RemarksValidationWatcher(this));
		leadStatusSpinner.setOnItemSelectedListener(new OptionVisibilityListener(this));
	}

    // Matches the lead's stored keys against the cached dropdown rows to find each spinner's
    // position and each selected product.
    private void selectExistingValues() {
        JSONArray leadStatus = CrmPreferences.getLeadStatuses(getActivity());
        for (int i = 0; i < leadStatus.length(); ++i)
            try {

                // The first row whose key equals the lead's status key wins. Its index is handed
                // to a runnable posted on the spinner, which runs after onCreateView returns, once
                // loadSpinnerData has set the adapters.
                if (((JSONArray) leadStatus.get(i)).getString(0).equals(lead.getLeadStatus())) {
                    leadStatusSpinner.post(new DelayedSelectionRunnable(this, i));
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        // Source keys "" and "0" both count as no source, so the first entry is selected instead
        // of searching.
        if (!"".equals(lead.getSrcId()) && !"0".equals(lead.getSrcId())) {
            JSONArray sources = CrmPreferences.getSourceTypes(getActivity());
            for (int i = 0; i < sources.length(); ++i)
                try {

					if (((JSONArray) sources.get(i)).getString(0)
							.equals(lead.getSrcId())) {
                        sourceTypeSpinner.post(new SpinnerSelectRunnable(this, i));
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        } else
			sourceTypeSpinner.setSelection(0);

        // Product rows are matched by key so that the dialog, built from the same rows in the same
        // order, ticks the right positions.
        JSONArray allProducts = CrmPreferences.getProducts(getActivity());
        DialogLeadProductAdapter.selectedPositions.clear();
        interestedProducts.clear();
        // Example: two product beans give two interestedProducts entries, up to two selected
        // positions, and the text "2 Product(s) ".
        if (lead.getProdBean().size() > 0) {
            for (int index = 0; index < lead.getProdBean().size(); index++) {
                ProductBean bean = lead.getProdBean().get(index);
                interestedProducts.add(new DialogBeanInterestedInLead(bean
                        .getProdAgendaId(), bean.getProdAgendaDesc()));
                try {
                    // Only the first matching row is marked; a bean with no matching row stays in
                    // interestedProducts but is not ticked in the dialog.
                    for (int i = 0; i < allProducts.length(); ++i)
                        if (((JSONArray) allProducts.get(i)).getString(0)
                                .equals(bean.getProdAgendaId())) {
                            DialogLeadProductAdapter.selectedPositions
                                    .add(i);
                            break;
                        }
                } catch (JSONException e) {
                    // a product that cannot be read stays unselected
                } 
            }
            productsText.setText(lead.getProdBean().size()
                    + " Product(s) ");
        } else {
            productsText.setText(getString(
                    R.string.addlead_interinlabel));
        }
        /* Activity Type */
        if(!"".equals(lead.getActId())){
			// Same key match for the activity type; an empty actId selects the first entry, the
			// label.
			JSONArray dropDownData = CrmPreferences.getActivityTypes(getActivity());
			for (int i1 = 0; i1 < dropDownData.length(); i1++) {
				try {
					if (((JSONArray) dropDownData.get(i1)).getString(0)
							.equals(lead.getActId())) {
						activitySpinner.post(new DelayedSpinnerNextRunnable(this, i1));
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
         }
		 else
			 activitySpinner.setSelection(0);
	}
	
	// Sets contactValid. Example: "98765abc" fails the digit pattern; "123456789" is digits but 9
	// long; 10 to 15 digits pass.
	final void validateContact(){
		Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		
		Pattern pattern = Pattern.compile(digitsPattern);
		String contact = contactEdit.getText().toString().trim();
		Matcher matcher = pattern.matcher(contact);
		if (matcher.find() == false) {
				contactEdit.setError(getString(R.string.leadContact_regvalidation));
				contactEdit.requestFocus();
				contactEdit.startAnimation(shake);
			
			contactValid = false;
		} else if(contact.length() < 10 || contact.length() > 15){
			contactEdit.setError(getString(R.string.leadContact_maxlimit));
			contactEdit.requestFocus();
			contactValid = false;
		}else {
			contactEdit.setError(null);
			contactValid = true;
		}
	}

	// Checks only the 80-character limit; the email format is checked in validateForm.
	final void validateEmail(){
		Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		String email = emailEdit.getText().toString().trim();

		// Length is measured after trimming, so surrounding spaces do not count.
		if(email.length() > 80){
			emailEdit.setError(getString(R.string.leadName_maxlimit));
			emailEdit.requestFocus();
			emailEdit.startAnimation(shake);
			emailValid = false;
		} else {
			emailEdit.setError(null);
			emailValid = true;
		}
	}
	
	// Sets nameValid; an empty name passes here and is rejected by validateForm instead.
	final void validateName(){
		Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		Pattern pattern = Pattern.compile(namePattern);
		String name = nameEdit.getText().toString().trim();

		Matcher matcher = pattern.matcher(name);
		if (matcher.find() == false) {
				nameEdit.setError(getString(R.string.leadName_regvalidation));
				nameEdit.requestFocus();
				nameEdit.startAnimation(shake);
			nameValid = false;
		} else if(name.length() > 50){
			nameEdit.setError(getString(R.string.leadName_maxlimit));
			nameEdit.requestFocus();
			nameEdit.startAnimation(shake);
			nameValid = false;
		} else {
			nameEdit.setError(null);
			nameValid = true;
		}
	}
	
	// Same pattern and 50-character limit as the name, applied to the optional reference; the
	// result is read in onClick, not in validateForm.
	final void validateReference(){
		Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		Pattern pattern = Pattern.compile(namePattern);
		String name = referenceEdit.getText().toString().trim();

		Matcher matcher = pattern.matcher(name);
		if (matcher.find() == false) {
				referenceEdit.setError(getString(R.string.leadReference_regvalidation));
				referenceEdit.requestFocus();
				referenceEdit.startAnimation(shake);
			referenceValid = false;
		} else if(name.length() > 50){
			referenceEdit.setError(getString(R.string.leadName_maxlimit));
			referenceEdit.requestFocus();
			referenceEdit.startAnimation(shake);
			referenceValid = false;
		} else {
			referenceEdit.setError(null);
			referenceValid = true;
		}
	}
	
	
	// Builds the save request and runs it; the reply arrives in onResult with type "saveLead".
	private void submitLead(){
		httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.crmLeadUrl);
		httpTask.setContext(getActivity());
		httpTask.setType("saveLead");
        httpTask.setListener(listener);
		httpTask.setShowProgress(true);
		
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// A null lead means a new lead; editing also sends the lead id, its date and the chosen
		// status.
		if(lead == null)
			params.add(new BasicNameValuePair("cmdAction", "addLead"));
		else{
			params.add(new BasicNameValuePair("cmdAction", "editLead"));
			try {
				// The selected status position indexes the lead-status rows directly, and the
				// row's key at index 0 is sent.
				String status = ((JSONArray) CrmPreferences.getLeadStatuses(getActivity()).get(leadStatusSpinner.getSelectedItemPosition())).getString(0);
				params.add(new BasicNameValuePair("mobLeadStatus", status));
				params.add(new BasicNameValuePair("leadId", lead.getLeadId()));
				params.add(new BasicNameValuePair("leadDate", lead.getLeadDate()));
				// Only status key "5" carries a follow-up date, converted from the on-screen
				// "dd-MM-yyyy hh:mm aa" back to "dd/MM/yyyy HH:mm:ss".
				if("5".equals(status))
				{
					SimpleDateFormat sdf3 = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");

					Date dt = new Date();
					// If parsing fails, the exception is caught below and no followUpDate pair is
					// sent.
					dt = sdf3.parse((String) followUpDateText.getText());
					
					SimpleDateFormat followUpDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

					params.add(new BasicNameValuePair("followUpDate", followUpDate.format(dt)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		params.add(new BasicNameValuePair("leadName", nameEdit
				.getText().toString().trim()));
		params.add(new BasicNameValuePair("mobile", contactEdit
				.getText().toString().trim()));
		params.add(new BasicNameValuePair("email", emailEdit
				.getText().toString().trim()));
		
		// Each product becomes its own prodAgendaId pair; with none selected a single "0" is sent.
		if(interestedProducts.size() > 0){
		for (int i = 0; i < interestedProducts.size(); i++) {
			params.add(new BasicNameValuePair("prodAgendaId",
					interestedProducts.get(i).getProductId()));
		}
		}
		else
			params.add(new BasicNameValuePair("prodAgendaId", "0"));
		// Position 0 is the label entry, whose key was set to an empty string in
		// populateSourceSpinner.
		params.add(new BasicNameValuePair("srcIds", sourceTypes.get(
				sourceTypeSpinner.getSelectedItemPosition()).getKey()));
		// Position 0 of the activity spinner is the label, so it and a hidden spinner both send an
		// empty actIds.
		if (activitySpinner.getVisibility() == View.VISIBLE && activitySpinner.getSelectedItemPosition() != 0)
			params.add(new BasicNameValuePair("actIds", AppUtils2.getBranchKey(activitySpinner.getSelectedItemPosition())));
		else
			params.add(new BasicNameValuePair("actIds", ""));
		params.add(new BasicNameValuePair("reference", referenceEdit
				.getText().toString().trim()));
		params.add(new BasicNameValuePair("remarks", remarksEdit
				.getText().toString().trim()));
        AppUtils2.logError("Remarkes", params.toString());

		httpTask.setParams(params);
		httpTask.execute("");
	}
	
	// Sends only the two flags and no lead fields; the reply arrives in onResult with type
	// "addLeadAnyWay".
	final void submitAddLeadAnyway(){
		httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.crmLeadUrl);
		httpTask.setContext(getActivity());
		httpTask.setType("addLeadAnyWay");
        httpTask.setListener(listener);
		httpTask.setShowProgress(true);
		
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmdAction", "addLeadAgain"));
		params.add(new BasicNameValuePair("letsAddAgain", "Yes"));
		
		httpTask.setParams(params);
		httpTask.execute("");
	}

	@Override
	public void onStatus(int response) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The lead is read back from the arguments so a re-created fragment keeps edit mode.
		lead = (ViewLeadBean) getArguments().getSerializable("lead");
		// First call builds the view and sets screen tags; later calls reuse rootView.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.crm_addlead, container, false);
			if(lead == null)
	            CrmUtils.currentScreenTag = "AddLead";
            else
                CrmUtils.currentScreenTag = "EditLead";
            CrmMainActivity.currentTag = "AddLead";
            AppUtils2.setCurrentLabel("AddLead");
			// Clears product ticks left over from an earlier use of the shared adapter list.
			DialogLeadProductAdapter.selectedPositions.clear();
			bindViews();
			try {
				loadSpinnerData();
			} catch (Exception e) {
				e.printStackTrace();
			}			
			setListeners();
		} else {
			// A reused view may still be attached to its old container; detaching it lets the
			// caller add it again.
			try {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.crm_addleadstatus:
			try {
				showProductDialog(CrmPreferences.getProducts(getActivity()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.addlead_btnsave:
			// Saving needs validateForm plus the reference and status flags; a failure leaves the
			// errors on screen and sends nothing.
			if (validateForm() && referenceValid && statusValid) {
					AppUtils.logEvent(getActivity(),
		                    getActivity().getString(R.string.fb_crm_add_lead));
					submitLead();
        		}
			break;
		case R.id.addlead_btnreset:
			// Reset clears the form for a new lead but reloads the stored values for an edit.
			if(lead == null){
				clearForm();
			}else{
				populateEditFields();
			}
			break;
		default:
			break;
		}
	}
	
	
	
	
	/**
	 * Show the activity spinner or the reference field depending on the
	 * source type at the given position
	 * 
	 * @param sourceTypePosition
	 */
	void applyFieldRule(int sourceTypePosition) throws Exception {		
		// Copies the cached rows through their string form, then reads the key of the row at the
		// given position.
		String sourcesList = CrmPreferences.getSourceTypes(getActivity()).toString();
		JSONArray jSourcesList = new JSONArray(sourcesList);
		String source = jSourcesList.getJSONArray(sourceTypePosition)
				.getString(0);
		// Source key "22" shows the activity spinner and "3" shows the reference field; other keys
		// leave visibility as it is.
		if ("22".equals(source)) {
			activitySpinner.setVisibility(View.VISIBLE);
		} 
		if ("3".equals(source)) {
			referenceEdit.setVisibility(View.VISIBLE);
		} 
		
	}

	/**
	 * Handle the server responses for saving a lead and adding it anyway
	 * 
	 * @param response
	 * @throws Exception
	 */
	@Override
	public void onResult(String response, String operationType) throws Exception {
		
		// Only the first object of the reply array is read.
		if ("saveLead".equals(operationType)) {
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			
			// An isExist of "1" asks whether to add anyway; confirming goes through
			// DialogOkListener, declining through EmptyDialogClickListener.
			if ("1".equals(jsonObject.optString("isExist"))) {
				new AlertDialog.Builder(getActivity())
						.setTitle(getString(R.string.app_name))
						.setIcon(null)
						.setMessage(
								jsonObject.optString("message"))
						.setPositiveButton(getString(
										R.string.let_me_add),
								new DialogOkListener(this))
						.setNegativeButton(getString(
										R.string.dont_add),
								new EmptyDialogClickListener(this)).show();
			}else{
				// A new lead clears the form so another can be entered; an edit leaves this
				// screen.
				if(lead == null)
				{
					Toast.makeText(getActivity(),
							getString(R.string.addLead_success),
							Toast.LENGTH_LONG).show();
					clearForm();
				}
				else
				{
					if(lead != null)
						CrmUtils.currentScreenTag = "EditLeadSuccess";
					Toast.makeText(getActivity(),
							getString(R.string.lead_updated_successfully),
							Toast.LENGTH_LONG).show();
					CrmMainActivity c = new CrmMainActivity();
					// While AppUtils2.refreshing is set the CRM home screen is shown; otherwise
					// syncing is set and the lead list is pushed.
					if(AppUtils2.refreshing){
						c.showFragment(new CrmHomeFragment(), "HomeScreen");
					}else{
						AppUtils2.syncing = true;
						c.pushFragment(new ViewLeadFragment(5), "ViewLead");
					}
				}
			}
		
		}else if("addLeadAnyWay".equals(operationType)){
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = (JSONObject) jsonArray.get(0);
			// The flag is compared without case against the app's success string; any other flag
			// shows nothing.
			if (getString(R.string.success).equalsIgnoreCase(
					jsonObject.get("flag").toString())) {
				Toast.makeText(getActivity(), jsonObject.get(
						"message").toString(),
						Toast.LENGTH_LONG).show();
				// Same navigation as a successful edit; a new lead only clears the form.
				if (lead != null) {
					CrmUtils.currentScreenTag = "EditLeadSuccess";
					CrmMainActivity c = new CrmMainActivity();
					if(AppUtils2.refreshing){
						c.showFragment(new CrmHomeFragment(), "HomeScreen");
					}else{
						AppUtils2.syncing = true;
						c.pushFragment(new ViewLeadFragment(5), "ViewLead");
					}
				} else
						clearForm();
			}
		}
	}
		
	/**
	 * Display list of interested products in dialog
	 * 
	 * @param product
	 * @throws Exception
	 */
	private void showProductDialog(JSONArray product) throws Exception {
				
		// Turns each product row into a dialog item from its key (index 0) and label (index 1).
		ArrayList<DialogLeadProduct> listProducts = new ArrayList<DialogLeadProduct>();
		
		String AllProductsnData = product.toString();
		
		JSONArray products = new JSONArray(AllProductsnData);

		// With no product rows a toast is shown and no dialog opens.
		if(products.length() > 0){
			for (int i = 0; i < products.length(); i++) {
				JSONArray productArray = products.getJSONArray(i);
				listProducts.add(new DialogLeadProduct(productArray.getString(0), productArray.getString(1)));
			}
			
			final Dialog productDialog = new Dialog(getActivity());
			productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(
					R.layout.custom_dialog_search, null);
			TextView title = layout.findViewById(R.id.searchTitle);
			title.setText(getString(R.string.interestedin_label));
			
			TextView add = layout.findViewById(R.id.add);
			add.setVisibility(View.GONE);
			TextView done = layout.findViewById(R.id.done);
			// The confirm listener gets the list and the dialog, so it can read the ticks and
			// close the dialog.
			done.setOnClickListener(new ProductSelectionConfirmListener(this, listProducts, productDialog));
	
			productListView = layout.findViewById(R.id.searchListItem);
			productAdapter = new DialogLeadProductAdapter(getActivity(), listProducts);
			productListView.setAdapter(productAdapter);
			productDialog.setContentView(layout);
			productDialog.show();
			// Set after show(), but still in effect when the dialog is later dismissed.
			productDialog.setOnDismissListener(new ProductDialogDismissListener(this));
		}else{
			Toast.makeText(getActivity(), getString(R.string.norecordString), Toast.LENGTH_LONG).show();
		}
		
	}
 /**
  * Populate the source type spinner
  * @param sourceArray
  * @param initLabel
  * @throws Exception
  */
	private void populateSourceSpinner(JSONArray sourceArray, String initLabel)
			throws Exception {		
		// Rebuilt on each call so its positions always match the adapter built below.
		sourceTypes = new ArrayList<SetKeyValue>();	
		int len = sourceArray.length();
		int index = -1;

		// With a label, position 0 is the label with an empty key, and data rows start at 1.
		if (initLabel != null) {
			sourceTypes.add(0, new SetKeyValue(initLabel, ""));
			index = 0;
		}

		for (int i = 0; i < len; i++) {
			JSONArray srcTypeArray = sourceArray.getJSONArray(i);			
			// Rows with an empty key or label are skipped. Example: rows ["7","Web"] and ["","X"]
			// with a label give [label, Web].
			if (!"".equals(srcTypeArray.getString(1)) && !"".equals(srcTypeArray.getString(0)) )
				sourceTypes.add(++index, new SetKeyValue(srcTypeArray.getString(1), srcTypeArray.getString(0)));
		}


		ArrayAdapter<SetKeyValue> adapter = new ArrayAdapter<SetKeyValue>(getActivity(),
				android.R.layout.simple_spinner_item, sourceTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sourceTypeSpinner.setAdapter(adapter);
		// Starts on the first entry, the label when one was given.
		sourceTypeSpinner.setSelection(0);
		sourceTypeSpinner.setSelected(false);
	}
	
	
}

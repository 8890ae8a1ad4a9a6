/*
 * Shows one opportunity read-only and lets the user edit it, dial its contact number or email it.
 * The opportunity comes in through the constructor and survives re-creation through the
 * saved-state bundle. onCreateView binds the views, hides the two optional sections and fills each
 * field from the bean, showing a section again only when its data is present. Clicks on the edit
 * icon, number and email go to onClick, which either opens EditOpportunityFragment for the same
 * bean or hands the text to another app through an Intent.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.ViewOpportunityBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;

	public class OpportunityDetailsFragment extends BaseAppFragment implements View.OnClickListener {
		
		private ImageView editImage;
		private TextView statusText;
		private TextView interestedInText;
		private TextView followUpText;
		private TextView remarksText;
		private TextView clientText;
		private TextView contactText;
		private TextView emailText;
		private TextView njActivityText;
		private TextView clientHandlerText;
		private TextView lastUpdatedText;
		private TextView addedOnText;
		private LinearLayout interestedInLayout;
		private LinearLayout followUpLayout;
		/**
		 * Source of every displayed value. It is set by the one-argument constructor or restored
		 * in onCreate, and it must be non-null before onCreateView runs, because populateFields
		 * reads it without a check.
		 */
		private ViewOpportunityBean opportunity;
		NetworkChecker connectionDetector;
		
		/**
		 * This form leaves opportunity null; it is filled only when onCreate finds a saved bundle.
		 */
		public OpportunityDetailsFragment() {
		}

		public OpportunityDetailsFragment(ViewOpportunityBean opportunity) {
			this.opportunity=opportunity;
		}

		// A re-created instance takes back the opportunity kept by onSaveInstanceState. It is not
		// kept in the arguments, because the screens that open this one set their own bundle there.
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if(savedInstanceState!=null)
				opportunity=(ViewOpportunityBean) savedInstanceState.getSerializable("opportunity");
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Stored as Serializable under the key that onCreate reads back, so
			// ViewOpportunityBean has to stay serializable.
			outState.putSerializable("opportunity", opportunity);
		}

		@Override
		public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
			View view = inflator.inflate(R.layout.layout_opportunitydetails, container, false);
			CrmUtils.currentScreenTag="ViewOpportunityDetails";
			bindViews(view);
			// hideOptionalServices hides both optional sections and then calls populateFields. The
			// hiding must come first, because populateFields only turns sections back on and never
			// off.
			hideOptionalServices();
			initListeners();
			return view;
		}

		

		@Override
		public void onResult(String result,String type) throws Exception {
			
		}

		@Override
		public void onStatus(int status) {
			
		}
		
		private void bindViews(View view) {
			editImage = view.findViewById(R.id.imgViewEditOpportunity);
			statusText = view.findViewById(R.id.oppStatusTextView);
			interestedInText = view.findViewById(R.id.interestedInTextView);
			interestedInLayout = view.findViewById(R.id.interestedInLayout);
			followUpLayout = view.findViewById(R.id.followUpLayout);
			followUpText = view.findViewById(R.id.followUpDateTimeTextView);
			remarksText = view.findViewById(R.id.opportunityRemarksTextView);
			clientText = view.findViewById(R.id.opportunityClientTextView);
			contactText = view.findViewById(R.id.contactNumTextView);
			emailText = view.findViewById(R.id.emailAddTextView);
			njActivityText = view.findViewById(R.id.njActivityTextView);
			clientHandlerText = view.findViewById(R.id.clientHandlerTextView);
			lastUpdatedText = view.findViewById(R.id.lastUpdatedTextView);
			addedOnText = view.findViewById(R.id.addedOnTextView);
			// Created here so that onClick can check connectivity before it opens the editor.
			connectionDetector = new NetworkChecker(getActivity());
			AppUtils.logEvent(getActivity(),getActivity().getString(R.string.fb_crm_opportunity_details));
		}
		
		private void initListeners() {
			editImage.setOnClickListener(this);
			contactText.setOnClickListener(this);
			emailText.setOnClickListener(this);
		}

		

		

		private void hideOptionalServices() {
			interestedInLayout.setVisibility(View.GONE);
			followUpLayout.setVisibility(View.GONE);
			populateFields();
		}



		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.imgViewEditOpportunity:
				// The edit screen opens only when the device reports a connection. Otherwise an
				// alert asks the user to turn on data, and nothing else changes.
				if(connectionDetector.isConnected()){
					EditOpportunityFragment fragment = new EditOpportunityFragment (opportunity);
					// The editor gets the same bean through its constructor; the bundle set as its
					// arguments stays empty.
					Bundle bundle=new Bundle();
					AppUtils2.flagD=true;
					fragment.setArguments(bundle);
					((CrmMainActivity)getActivity()).showFragment(fragment,"EditOpportunity");
				}
				else
					AppUtils2.showAlert(getString(R.string.turnOnDataString),getActivity());
				break;
			case R.id.contactNumTextView:
				// ACTION_DIAL opens the dialer with the number filled in. The number is
				// whatever text the TextView currently shows.
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:" + contactText.getText().toString()));
				startActivity(callIntent);
				break;
			case R.id.emailAddTextView:
				// Uri.fromParts builds a mailto URI from the shown address. ACTION_SENDTO inside a
				// chooser lets the user pick an email app.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", emailText.getText().toString(), null));
				getActivity().startActivity(Intent.createChooser(emailIntent, "Send email..."));
				break;
			}
		}
		
		private void populateFields(){
			// Only the status line depends on this check. Each following if is a separate
			// statement and runs whatever the status is. Any field whose value is empty keeps the
			// text the layout gives it.
			if(!TextUtils.isEmpty(opportunity.getOppStatus()))
				statusText.setText(opportunity.getOppStatus());
				if(!TextUtils.isEmpty(opportunity.getRemarks()))
					remarksText.setText(opportunity.getRemarks());
				if(!TextUtils.isEmpty(opportunity.getClientName()))
					clientText.setText(opportunity.getClientName());
				if(!TextUtils.isEmpty(opportunity.getModifyDate()))
				{
					String modifyDate=DateUtils.toDashDate(opportunity.getModifyDate());
					lastUpdatedText.setText(modifyDate);
				}
				if(!TextUtils.isEmpty(opportunity.getActName()))
					njActivityText.setText(opportunity.getActName());
				if(!TextUtils.isEmpty(opportunity.getClientHandler()))
					clientHandlerText.setText(opportunity.getClientHandler());
				if(!TextUtils.isEmpty(opportunity.getMobile()))	
				{
					contactText.setText(opportunity.getMobile());
					// Only when a number exists, the call icon goes at the right of the number, 5
					// px from the text.
					contactText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_call, 0);
					contactText.setCompoundDrawablePadding(5);
				}
				if(!TextUtils.isEmpty(opportunity.getEmail()))	
				{
					emailText.setText(opportunity.getEmail());
					emailText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_email, 0);
					emailText.setCompoundDrawablePadding(5);
				}
				if(!TextUtils.isEmpty(opportunity.getProdAgenda()))	
				{
					interestedInLayout.setVisibility(View.VISIBLE);
					interestedInText.setText(opportunity.getProdAgenda());
				}
				// The follow-up section appears only for the exact, case-sensitive status "Follow
				// up". Its date is turned from the 24-hour slash form into the 12-hour dashed
				// form, so a time of 14:30:00 shows as 02:30 PM.
				if ("Follow up".equals(opportunity.getOppStatus())) {
					followUpLayout.setVisibility(View.VISIBLE);
					String followUpDate = DateUtils.reformatDate(
							opportunity.getFollowUpDate(),
							"dd/MM/yyyy HH:mm:ss", "dd-MM-yyyy hh:mm aa");
					followUpText.setText(followUpDate);
				}
				
				// The added date goes from slash form to dashed form through toDashDateFromSlash,
				// the same conversion the list screen uses for its section titles.
				if (!TextUtils.isEmpty(opportunity.getOppDate())) {
					String addedDate = DateUtils.toDashDateFromSlash(opportunity.getOppDate());
					addedOnText.setText(addedDate);
				}
			}
	}

/*
 * Shows the follow-up date row only while the status spinner is on the Follow up position, and
 * hides it for any other position.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

import android.view.View;
import android.widget.AdapterView;

class StatusSpinnerListener implements AdapterView.OnItemSelectedListener {

				final EditOpportunityFragment f;

				StatusSpinnerListener(EditOpportunityFragment editOpportunityFragment) {
								f = editOpportunityFragment;
				}

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,
				                           long id) {

								// Position 1 is Follow up in the order that selectStatus uses, and
								// saveOpportunity sends a follow-up date only for that label.
								if (position == 1) {
												f.followUpDateLayout.setVisibility(View.VISIBLE);
								} else {
												f.followUpDateLayout.setVisibility(View.GONE);
								}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
}

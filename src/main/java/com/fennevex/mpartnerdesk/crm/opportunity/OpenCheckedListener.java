/*
 * When the open radio becomes checked, clears the refreshing flag and the cached JSON, sets
 * selectedIndex to 1, and requests open opportunities for the current index and date filter.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

import android.widget.CompoundButton;

import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.DateUtils;

class OpenCheckedListener implements CompoundButton.OnCheckedChangeListener {
				final OpenCheckSetup setup;

				OpenCheckedListener(OpenCheckSetup openCheckSetup) {
								setup = openCheckSetup;
				}

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// Uncheck events are ignored, so switching radios makes one
								// request.
								if (buttonView.isChecked()) {
												setup.f.isRefreshing = false;
												OpportunityListFragment.setCachedJson("");
												AppConstants.selectedIndex = 1;
												setup.f.requestOpportunityDetails(setup.f.opportunityIndex,
																setup.f.dateFilter, DateUtils.dateAfterDays(1),
																"getOppDetailForOpen");
								}
				}
}

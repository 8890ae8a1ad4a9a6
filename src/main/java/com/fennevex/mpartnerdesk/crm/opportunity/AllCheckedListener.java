/*
 * When the all radio becomes checked, clears the refreshing flag and the cached JSON, sets
 * selectedIndex to 2, and requests all opportunities for the current index and date filter.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

import android.widget.CompoundButton;

import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.DateUtils;

class AllCheckedListener implements CompoundButton.OnCheckedChangeListener {
				final AllCheckSetup setup;

				AllCheckedListener(AllCheckSetup allCheckSetup) {
								setup= allCheckSetup;
				}

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// The listener also fires when the radio is unchecked; only the
								// checked side reloads.
								if (buttonView.isChecked()) {
												setup.f.isRefreshing = false;
												OpportunityListFragment.setCachedJson("");
												AppConstants.selectedIndex = 2;
												setup.f.requestOpportunityDetails(setup.f.opportunityIndex,
																setup.f.dateFilter, DateUtils.dateAfterDays(1),
																"getOppDetailForAll");
								}
				}
}

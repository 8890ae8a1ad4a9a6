/*
 * Reloads the list when the activity spinner changes. It stores the new position and its activity
 * key on the fragment, clears the cached JSON, and then requests details for whichever radio is
 * checked.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.DateUtils;

class ListPositionSelectListener implements
				AdapterView.OnItemSelectedListener {

				final ListSpinnerSetup setup;

				ListPositionSelectListener(ListSpinnerSetup setupListener) {
								setup = setupListener;
				}

				@Override
				public void onItemSelected(AdapterView<?> parent, final View view,
				                           final int position, long id) {
								// A selection that arrives while autoLoad is true, as
								// FilterSpinnerListener leaves it, makes no request.
								if (!setup.f.autoLoad) {
												final int pos = position;
												setup.f.isRefreshing = false;
												setup.f.opportunityIndex = pos;
												OpportunityListFragment.setCachedJson("");
												setup.f.dateFilter = AppUtils2.getActivityKey(pos);
												// If no radio is checked, opportunityIndex and
												// dateFilter still change but nothing is requested.
												if (setup.f.followUpRadio.isChecked()) {
																setup.f.requestOpportunityDetails(pos, setup.f.dateFilter,
																				DateUtils.dateAfterDays(-1),
																				"getOppDetailForFollowUp");
												} else if (setup.f.openRadio.isChecked()) {
																setup.f.requestOpportunityDetails(pos, setup.f.dateFilter,
																				DateUtils.dateAfterDays(1),
																				"getOppDetailForOpen");
												} else if (setup.f.allRadio.isChecked()) {
																setup.f.requestOpportunityDetails(pos, setup.f.dateFilter,
																				DateUtils.dateAfterDays(1),
																				"getOppDetailForAll");
												}
								}
								// Cleared on every call, so only one selection event after a
								// filter change is skipped.
								setup.f.autoLoad = false;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
}

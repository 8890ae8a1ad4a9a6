/*
 * Handles a department filter choice: resets the list state, stores the chosen department and the
 * pending index, and loads employee activity for that position.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class FilterSpinnerListener implements AdapterView.OnItemSelectedListener {

				final FilterSpinnerSetup setup;

				FilterSpinnerListener(FilterSpinnerSetup FilterSpinnerSetup) {
								setup = FilterSpinnerSetup;
				}

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								setup.f.isRefreshing = false;
								// autoLoad set to true makes ListPositionSelectListener skip its
								// next selection event and then clear the flag.
								setup.f.autoLoad = true;
								OpportunityListFragment.setCachedJson("");
								setup.f.department = AppUtils2.getExtraValue(position);
								AppUtils2.pendingIndex = position;
								setup.f.loadEmployeeActivity(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
}

/*
 * When the follow-up radio becomes checked, clears the cached JSON and the refreshing flag, sets
 * selectedIndex to 0, and requests follow-up opportunities. It passes dateAfterDays(-1), where the
 * open and all listeners pass 1.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

import android.widget.CompoundButton;

import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.DateUtils;

class FollowUpCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FollowUpCheckSetup setup;

    FollowUpCheckedListener(FollowUpCheckSetup followUpCheckSetup) {
        setup = followUpCheckSetup;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events are ignored, so switching radios makes one request.
        if (buttonView.isChecked()) {
            OpportunityListFragment.setCachedJson("");
            setup.f.isRefreshing = false;
            AppConstants.selectedIndex = 0;
            setup.f.requestOpportunityDetails(setup.f.opportunityIndex, setup.f.dateFilter,
                    DateUtils.dateAfterDays(-1),
                    "getOppDetailForFollowUp");
        }
    }
}

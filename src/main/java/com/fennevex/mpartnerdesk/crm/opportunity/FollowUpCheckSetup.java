/*
 * Attaches FollowUpCheckedListener to the fragment's follow-up radio when run; the listener
 * reaches the fragment through f.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

class FollowUpCheckSetup implements Runnable {
    final OpportunityListFragment f;

    FollowUpCheckSetup(OpportunityListFragment opportunityListFragment) {
        f = opportunityListFragment;
    }

    @Override
    public void run() {
        f.followUpRadio
                .setOnCheckedChangeListener(new FollowUpCheckedListener(this));
    }
}

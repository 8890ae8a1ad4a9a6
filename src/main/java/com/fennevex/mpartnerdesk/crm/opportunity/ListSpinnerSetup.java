/*
 * Attaches ListPositionSelectListener to the fragment's activity spinner when run; the listener
 * reaches the fragment through f.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

class ListSpinnerSetup implements Runnable {
    final OpportunityListFragment f;

    ListSpinnerSetup(OpportunityListFragment opportunityListFragment) {
        f = opportunityListFragment;
    }

    @Override
    public void run() {
        f.activitySpinner
                .setOnItemSelectedListener(new ListPositionSelectListener(this));
    }
}

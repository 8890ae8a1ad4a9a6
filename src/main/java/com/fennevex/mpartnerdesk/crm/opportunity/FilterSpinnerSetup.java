/*
 * Attaches FilterSpinnerListener to the fragment's opportunity spinner when run; the listener
 * reaches the fragment through f.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

class FilterSpinnerSetup implements Runnable {
    final OpportunityListFragment f;

    FilterSpinnerSetup(OpportunityListFragment opportunityListFragment) {
        f = opportunityListFragment;
    }

    @Override
    public void run() {
        f.opportunitySpinner
                .setOnItemSelectedListener(new FilterSpinnerListener(this));
    }
}

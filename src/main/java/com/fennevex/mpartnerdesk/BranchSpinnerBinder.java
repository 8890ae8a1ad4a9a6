/*
 * When run, attaches a BranchSelectListener2 to the fragment's employee spinner and passes itself
 * in, so the listener reaches the fragment through owner.
 */
package com.fennevex.mpartnerdesk;

class BranchSpinnerBinder implements Runnable {
    final ProcessedReportFragment owner;

    BranchSpinnerBinder(ProcessedReportFragment processedReportFragment) {
        owner = processedReportFragment;
    }

    @Override
    public void run() {
        owner.spinneremployee.setOnItemSelectedListener(new BranchSelectListener2(this));
    }
}

/*
 * Runnable that attaches an EmployeeSpinnerListener to the fragment's viewSpinner, and gives the
 * listener this runnable as its way back to the fragment.
 */
package com.fennevex.mpartnerdesk;

class SpinnerAttachRunnable implements Runnable {
    final FundzTraxReportFragment owner;
    SpinnerAttachRunnable(FundzTraxReportFragment fragment) {

        owner = fragment;
    }

    @Override
    public void run() {
        owner.viewSpinner
                .setOnItemSelectedListener(new EmployeeSpinnerListener(this));
    }
}

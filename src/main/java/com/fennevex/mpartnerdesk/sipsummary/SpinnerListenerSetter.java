package com.fennevex.mpartnerdesk.sipsummary;

/**
 * Sets the employee spinner's item-selected listener; posted to the spinner's
 * message queue by NetSipSummaryFragment.
 */
class SpinnerListenerSetter implements Runnable {

    final NetSipSummaryFragment fragment;

    SpinnerListenerSetter(NetSipSummaryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs from the spinner's message queue after onViewCreated returns, so the spinner is already
     * populated.
     */
    @Override
    public void run() {
        fragment.employeeSpinner.setOnItemSelectedListener(new EmployeeSpinnerListener(this));
    }
}

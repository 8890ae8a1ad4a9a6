/*
 * A Runnable that attaches an EmployeeSpinnerListener to the fragment's employee spinner when it
 * runs.
 */
package com.fennevex.mpartnerdesk.callback;

class SpinnerListenerSetter implements Runnable {
    final SipReportFragment fragment;

    SpinnerListenerSetter(SipReportFragment sipReportFragment) {
        this.fragment=sipReportFragment;
    }

    public void run() {
        this.fragment.employeeSpinner.setOnItemSelectedListener(new EmployeeSpinnerListener(this));

    }
}

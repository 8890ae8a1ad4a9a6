/*
 * Runnable that, when run, attaches EmployeeSelectListener to the fragment's employee spinner, so
 * a caller can post it for later.
 */
package com.fennevex.mpartnerdesk.valuation;

class EmployeeSpinnerSetup implements Runnable {
    final ValuationReportFragment fragment;

    EmployeeSpinnerSetup(ValuationReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.employeeSpinner.setOnItemSelectedListener(new EmployeeSelectListener(this));
    }
}

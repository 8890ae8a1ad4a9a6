/*
 * Runnable that attaches the selection handler to the host fragment's employeeSpinner when run;
 * the handler reaches the fragment through this object.
 */
package com.fennevex.mpartnerdesk;

class BranchSpinnerAttacher implements Runnable {
    final AccountInsightFragment host;
    BranchSpinnerAttacher(AccountInsightFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.employeeSpinner.setOnItemSelectedListener(new BranchSpinnerListener2(this));
    }
}

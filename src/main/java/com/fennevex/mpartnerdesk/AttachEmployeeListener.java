/*
 * Runnable that installs the employee selection handler on the host fragment's spinner when run;
 * the handler reaches the fragment back through this object's host field.
 */
package com.fennevex.mpartnerdesk;

class AttachEmployeeListener implements Runnable {
    final GroupEmailStatementFragment host;
    AttachEmployeeListener(GroupEmailStatementFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void run() {
        host.viewSpinner.setOnItemSelectedListener(new EmployeeSpinnerListener2(this));
    }
}

/*
 * When run, attaches an EmployeeSelectionListener to the fragment's employee spinner and gives
 * that listener this task as its route back to the fragment.
 */
package com.fennevex.mpartnerdesk;

class SpinnerSetupTask2 implements Runnable {
    final GroupResetPasswordFragment owner;
    SpinnerSetupTask2(GroupResetPasswordFragment owner) {this.owner = owner;}
    @Override
    public void run() {
        owner.employeeSpinner.setOnItemSelectedListener(new EmployeeSelectionListener(this));
    }
}

/*
 * When run, attaches an EmployeeSelectListener2 to the fragment's employee spinner and passes
 * itself in, so the listener reaches the fragment through owner.
 */
package com.fennevex.mpartnerdesk;

class EmployeeSpinnerBinder implements Runnable {
    final ElssStatementFragment owner;

    EmployeeSpinnerBinder(ElssStatementFragment elssStatementFragment) {
        owner = elssStatementFragment;
    }

    @Override
    public void run() {
        owner.employeeSpinner.setOnItemSelectedListener(new EmployeeSelectListener2(this));
    }
}

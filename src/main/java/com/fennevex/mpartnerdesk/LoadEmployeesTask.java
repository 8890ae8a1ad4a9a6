/*
 * Runnable that, when run, attaches an EmployeeSelectedListener to StopCloseRegFailFragment's
 * employee spinner and passes itself as that listener's owner.
 */
package com.fennevex.mpartnerdesk;

class LoadEmployeesTask implements Runnable {
    final StopCloseRegFailFragment owner;

    LoadEmployeesTask(final StopCloseRegFailFragment f){
        owner=f;
    }

    @Override
    public void run() {
        owner.employeeSpinner.setOnItemSelectedListener(new EmployeeSelectedListener(this));
    }
}

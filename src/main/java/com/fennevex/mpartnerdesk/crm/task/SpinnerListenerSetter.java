/*
 * When run, attaches an EmployeeSelectedListener, which keeps this setter to reach the list
 * screen, to that screen's spinner.
 */
package com.fennevex.mpartnerdesk.crm.task;

class SpinnerListenerSetter implements Runnable {
    final ViewTaskScreen listFragment;

    SpinnerListenerSetter(ViewTaskScreen listFragment) {
        this.listFragment = listFragment;
    }

    public void run() {
        this.listFragment.viewSpinner.setOnItemSelectedListener(new EmployeeSelectedListener(this));
    }
}

/*
 * Runnable that, when run, attaches a BranchSpinnerListener built from this task to the form
 * activity's view spinner.
 */
package com.fennevex.mpartnerdesk;

class SpinnerSetupTask implements Runnable {

    final FormActivity activity;

    SpinnerSetupTask(FormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewSpinner.setOnItemSelectedListener(
                new BranchSpinnerListener(this));
    }
}

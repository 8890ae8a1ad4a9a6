/*
 * A Runnable that, when run, attaches an EmployeeSelectListener to the fragment's viewForSpinner,
 * so the hookup happens only once the runnable executes.
 */
package com.fennevex.mpartnerdesk.customercare;

class DelayedSpinnerSetup implements Runnable {
    DelayedSpinnerSetup(final PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
   public void run() {
        fragment.viewForSpinner.setOnItemSelectedListener(new EmployeeSelectListener(DelayedSpinnerSetup.this));

    }

    final PasswordResetFragment fragment;
}

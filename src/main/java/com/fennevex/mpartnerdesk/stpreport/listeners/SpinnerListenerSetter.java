/*
 * A Runnable that, when run, attaches an EmployeeSpinnerListener to the fragment's employee
 * spinner, passing itself so the listener can reach the fragment.
 */
package com.fennevex.mpartnerdesk.stpreport.listeners;

class SpinnerListenerSetter implements Runnable {
    final SwpValuationFragment fragment;

    SpinnerListenerSetter(SwpValuationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.employeeSpinner.setOnItemSelectedListener(new EmployeeSpinnerListener(this));
    }

}

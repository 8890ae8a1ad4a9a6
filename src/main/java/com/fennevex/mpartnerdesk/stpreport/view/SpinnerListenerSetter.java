/*
 * A Runnable that attaches an EmployeeSelectListener to the fragment's employee spinner; the
 * fragment posts it to the spinner instead of running it directly.
 */
package com.fennevex.mpartnerdesk.stpreport.view;

class SpinnerListenerSetter implements Runnable {

    final StpValuationFragment fragment;

    SpinnerListenerSetter(StpValuationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewSpinner.setOnItemSelectedListener(new EmployeeSelectListener(this));
    }
}

/*
 * Runnable that attaches the employee selection listener to the view-meeting spinner when it runs.
 */
package com.fennevex.mpartnerdesk.crm;

class SpinnerListenerSetup implements Runnable {

    final ViewMeetingFragment owner;

    SpinnerListenerSetup(ViewMeetingFragment viewmeetingfragment) {
        owner = viewmeetingfragment;
    }

    @Override
    public void run() {
        // The spinner must exist by the time this runs; the listener reaches the fragment through
        // this object.
        owner.spinner.setOnItemSelectedListener(new EmployeeSelectListener(SpinnerListenerSetup.this));
    }

}

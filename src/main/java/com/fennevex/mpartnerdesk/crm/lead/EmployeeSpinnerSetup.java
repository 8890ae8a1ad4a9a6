/*
 * Runnable that, when run, attaches an EmployeeSelectedListener to the fragment's leadSpinner; the
 * listener reaches the fragment through this object.
 */
package com.fennevex.mpartnerdesk.crm.lead;

class EmployeeSpinnerSetup implements Runnable {
    final ViewLeadFragment fragment;

    EmployeeSpinnerSetup(ViewLeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.leadSpinner.setOnItemSelectedListener(new EmployeeSelectedListener(this));
    }
}

/*
 * Runnable that attaches EmployeeSelectionListener2 to the fragment's employeeSpinner and passes
 * itself so the listener can reach the fragment.
 */
package com.fennevex.mpartnerdesk;

class SpinnerListenerInstaller2 implements Runnable {
   final SipFreshReportFragment fragment;

   SpinnerListenerInstaller2(SipFreshReportFragment sipFreshReportFragment) {
       this.fragment = sipFreshReportFragment;
   }

   @Override
   public void run() {
       this.fragment.employeeSpinner.setOnItemSelectedListener(new EmployeeSelectionListener2(this));
   }
}

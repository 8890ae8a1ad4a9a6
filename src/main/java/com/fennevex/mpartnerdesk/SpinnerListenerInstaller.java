/*
 * Runnable that attaches an EmployeeSelectListener to the owning RenewalFragment's employee
 * spinner.
 */
package com.fennevex.mpartnerdesk;

class SpinnerListenerInstaller implements Runnable{
    final RenewalFragment owner;
	SpinnerListenerInstaller(RenewalFragment owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		owner.employeeSpinner.setOnItemSelectedListener(new EmployeeSelectListener(this));		
	}
}

package com.fennevex.mpartnerdesk;

class SpinnerSetupTask2 implements Runnable {
    final RecentMfDetailFragmentOwner owner;
    SpinnerSetupTask2(RecentMfDetailFragmentOwner owner) {this.owner = owner;}
    @Override
    public void run() {
        owner.employeeSpinner.setOnItemSelectedListener(new EmployeeSelectionListener(this));
    }
}

/*
 * Rebuilds the dashboard pages when run; loadEmployees posts it to a Handler, so the reload waits
 * until the current call returns.
 */
package com.fennevex.mpartnerdesk.dashboard2;

class RefreshRunnable implements Runnable {
    final DashboardFragment dashboard;

    RefreshRunnable(DashboardFragment dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void run() {
        dashboard.reloadPages();
    }
}

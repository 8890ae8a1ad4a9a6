/*
 * Refreshes the notification count, then reschedules the activity's refreshRunnable on its
 * handler.
 */
package com.fennevex.mpartnerdesk.crm;

class PeriodicRefreshTask implements Runnable {

    final CrmMainActivity activity;

    PeriodicRefreshTask(CrmMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchNotificationCount();
        // 6000 × 100 = 600000 ms.
        activity.handler.postDelayed(activity.refreshRunnable, 6000L * 100L); // 10 minutes
    }
}

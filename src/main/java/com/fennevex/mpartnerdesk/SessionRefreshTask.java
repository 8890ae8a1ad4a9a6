/*
 * Fetches the notification count, then posts notificationPoller on the activity's handler to run
 * again after 600000 ms, which is ten minutes.
 */
package com.fennevex.mpartnerdesk;

class SessionRefreshTask implements Runnable {
   final NavigationActivity activity;

   SessionRefreshTask(final NavigationActivity nnavigationActivity) {
       this.activity = nnavigationActivity;
   }

   @Override
   public void run() {
       this.activity.fetchNotificationCount();
       this.activity.handler.postDelayed(this.activity.notificationPoller, 600000L);
   }
}

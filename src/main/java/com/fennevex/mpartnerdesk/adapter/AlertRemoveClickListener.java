/*
 * Click handler for an alert's remove icon; it passes the captured notification's id to the
 * adapter's AlertListFragment through deleteNotification.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import com.fennevex.mpartnerdesk.crm.bean.AlertNotificationBean;

class AlertRemoveClickListener implements View.OnClickListener {
    final AlertNotificationAdapter adapter;
    final AlertNotificationBean notification;

    AlertRemoveClickListener(AlertNotificationAdapter alertNotificationAdapter, AlertNotificationBean alertNotificationBean) {
        adapter = alertNotificationAdapter;
        notification = alertNotificationBean;
    }

    @Override
    public void onClick(View view) {
        // The id comes from the bean captured at bind time, not from the holder's current
        // position.
        adapter.listener.deleteNotification(notification.getNotificationId());
    }
}

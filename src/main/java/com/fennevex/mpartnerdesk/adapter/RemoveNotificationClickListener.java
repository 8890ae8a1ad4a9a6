/*
 * Removes one notification when its remove control is tapped. It deletes the entry at position
 * from the adapter's list, removes the matching stored notification through AppUtils2, then has
 * the NotificationsFragment redraw from the adapter's context.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import com.fennevex.mpartnerdesk.common.AppUtils2;

import org.json.JSONException;

class RemoveNotificationClickListener implements View.OnClickListener {
    final int position;
    final NotificationAdapter owner;

    RemoveNotificationClickListener(NotificationAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        owner.notifications.remove(position);
        // The stored index counts back from the end of AppUtils2.notifications: with 5 stored
        // entries, list position 0 maps to index 4 and position 4 to index 0.
        AppUtils2.removeNotification((AppUtils2.notifications.length - 1 - position), owner.context);
        try {
            owner.callbacks.showNotifications(owner.context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

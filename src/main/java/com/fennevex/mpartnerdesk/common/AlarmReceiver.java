package com.fennevex.mpartnerdesk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fires a reminder scheduled by AlarmScheduler: the reminder's data array travels in the
 * "notificationParams" extra and is posted as a notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            new NotificationHelper().dispatchNotification(context,
                    new JSONArray(intent.getStringExtra("notificationParams")));
        } catch (JSONException e) {
            AppUtils2.logError("AlarmReceiver", e.getMessage());
        }
    }
}

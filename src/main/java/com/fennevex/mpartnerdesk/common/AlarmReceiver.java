package com.fennevex.mpartnerdesk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fires a reminder scheduled by AlarmScheduler: the reminder's data array travels in the
 * "notificationParams" extra; it joins the notifications inbox and is posted as a notification
 * (or refreshes the inbox when that is on screen).
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            new NotificationHelper().handleNotification(context,
                    new JSONArray(intent.getStringExtra("notificationParams")));
        } catch (JSONException e) {
            AppUtils2.logError("AlarmReceiver", e.getMessage());
        }
    }
}

package com.fennevex.mpartnerdesk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmRestoreOnBoot extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        // Uses the application context for logging, then schedules the reminder from
        // getReminderJson again.
        AppUtils.logEventWithType(context.getApplicationContext(), "push_notification", "received");
        // The saved reminder is the push payload {"rows":[{"data":[...]}]}; its first row's data
        // is the array the alarm is set from, due at data[1]. Nothing saved ("NA") sets nothing.
        try {
            AlarmScheduler.addAlarm(context, new JSONObject(NotificationHelper.getReminderJson(context))
                    .getJSONArray("rows").getJSONObject(0).getJSONArray("data"));
        } catch (JSONException e) {
            AppUtils2.logError("AlarmRestoreOnBoot", e.getMessage());
        }
    }

}

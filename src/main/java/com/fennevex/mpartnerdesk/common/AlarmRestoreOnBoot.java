package com.fennevex.mpartnerdesk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmRestoreOnBoot extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        // Uses the application context for logging, then dispatches the reminder from
        // getReminderJson.
        AppUtils.logEventWithType(context.getApplicationContext(), "push_notification", "received");
        // The saved reminder is the push payload {"rows":[{"data":[...]}]}; its first row's data
        // is the array a notification is built from. Nothing saved ("NA") posts nothing.
        try {
            new NotificationHelper().dispatchNotification(context, new JSONObject(NotificationHelper.getReminderJson(context))
                    .getJSONArray("rows").getJSONObject(0).getJSONArray("data"));
        } catch (JSONException e) {
            AppUtils2.logError("AlarmRestoreOnBoot", e.getMessage());
        }
    }

}

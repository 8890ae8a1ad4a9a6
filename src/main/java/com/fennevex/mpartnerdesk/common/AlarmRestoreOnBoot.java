package com.fennevex.mpartnerdesk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmRestoreOnBoot extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        // Uses the application context for logging, then dispatches the reminder from
        // getReminderJson.
        AppUtils.logEventWithType(context.getApplicationContext(), "push_notification", "received");
        NotificationHelper.dispatchNotification(context, NotificationHelper.getReminderJson(context));
    }

}

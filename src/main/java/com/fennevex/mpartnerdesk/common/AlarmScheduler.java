/*
 * Schedules a one-shot wake-up alarm from a reminder row whose element 1 holds the time as
 * day-month-year followed by hours:minutes:seconds. addAlarm turns that text into a local calendar
 * time. It then registers a broadcast to AlarmReceiver that carries the whole row as JSON, plus
 * the title, id, hour and minute. Any failure is logged and reported as false rather than thrown.
 */
package com.fennevex.mpartnerdesk.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fennevex.mpartnerdesk.R;

import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;

public class AlarmScheduler {

    private static String TAG = "AlarmHelper";


    /**
     * Returns true once AlarmManager has the alarm. A missing element 1, a value without a space,
     * too few '-' or ':' parts, or a non-numeric field throws inside the try and yields false.
     */
    public static boolean addAlarm(Context context, JSONArray notificationParams) {
        try {
            AppUtils2.logError(TAG, "addAlarm :" + notificationParams);
            // The id, drawn from the whole non-negative int range, is also the PendingIntent
            // request code. FLAG_CANCEL_CURRENT therefore replaces any pending alarm that drew
            // the same number.
            int NOTIFICATION_ID = new Random().nextInt(Integer.MAX_VALUE);
            String TITLE = context.getString(R.string.app_name);
            String TICKER_TEXT = "";

            // expected format: dd-MM-yyyy HH:mm:ss
            String reminderDate = notificationParams.getString(1);
            // The time part after the space, such as "09:30:15", splits into hour 9, minute 30 and
            // second 15; the part before the space splits on '-'.
            String spliterDate[] = reminderDate.split(" ");
            String dmy[] = spliterDate[0].split("-");
            String hms[] = spliterDate[1].split(":");

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dmy[0]));
            // Calendar months count from zero, so a month field of 03 is stored as 2.
            calendar.set(Calendar.MONTH, Integer.parseInt(dmy[1]) - 1);
            calendar.set(Calendar.YEAR, Integer.parseInt(dmy[2]));

            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
            calendar.set(Calendar.SECOND, Integer.parseInt(hms[2]));

            long timeInMillis = calendar.getTimeInMillis();

            Intent notificationIntent = new Intent(context, AlarmReceiver.class);
            notificationIntent.putExtra("ALARM_TITLE", TITLE);
            notificationIntent.putExtra("notificationParams", notificationParams.toString());
            notificationIntent.putExtra("ALARM_TICKER", TICKER_TEXT);
            notificationIntent.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
            notificationIntent.putExtra("HOUR_OF_DAY", Integer.parseInt(hms[0]));
            notificationIntent.putExtra("MINUTES", Integer.parseInt(hms[1]));

            PendingIntent pendingNotificationIntent = PendingIntent.getBroadcast
                    (context, NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            AlarmManager alarmManager = (AlarmManager)
                    context.getSystemService(Context.ALARM_SERVICE);

            // RTC_WAKEUP fires at this wall-clock time and wakes the device if asleep; a time
            // already past fires at once.
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingNotificationIntent);
            return true;
        } catch (Exception e) {
            AppUtils2.logError("Add Alarm", e.getMessage());
            return false;
        }
    }


}

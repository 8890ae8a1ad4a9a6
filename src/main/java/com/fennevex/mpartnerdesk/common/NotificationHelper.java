/*
 * Turns push payloads into scheduled reminders and into system notifications. processPushPayload
 * unescapes a reminder payload, stores it, and hands its first row to AlarmScheduler when that row
 * is still ahead. handleNotification appends each notification array to the "notiArray" default.
 * It then either refreshes a visible NotificationsFragment or calls dispatchNotification. That
 * method may first load a picture on a background task before showNotification builds and posts
 * the notification. Notification arrays are read by position: 3 is the text, 4 the title, 5 the
 * image path and 6 the redirect path.
 */
package com.fennevex.mpartnerdesk.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.fennevex.mpartnerdesk.LoginActivity;
import com.fennevex.mpartnerdesk.NavigationActivity;
import com.fennevex.mpartnerdesk.NotificationsFragment;
import com.fennevex.mpartnerdesk.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {

    public static NotificationManager notificationManager;
    // holds the latest Firebase instance token once received
    public static String defaultValue = "NA";

//save Reminder Json
    public static void saveReminderJson(Context context, String reminder) {
        // Each save replaces the previous reminder under the single "reminderJson" key in the
        // "reminderJsonPrefs" file.
        SharedPreferences settings = context.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("reminderJson", reminder);
        // commit writes synchronously, so getReminderJson sees the new value as soon as this
        // returns.
        editor.commit();
    }

    //get Reminder Json
    public static String getReminderJson(Context context) {
        SharedPreferences settings = context.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);
        // "NA" means no reminder has been saved yet.
        String reminderJson = settings.getString("reminderJson", "NA");
        return reminderJson;
    }

    //Process Push Payload
    public static void processPushPayload(Context context, String nMessage) {

        try {
            // Every '^' becomes a double quote first, and only then does every "-crt-" become '^'.
            // In the reverse order, the restored carets would also turn into quotes. For example,
            // {^rows^:[]} becomes {"rows":[]}.
            nMessage = nMessage.replaceAll("\\^", "\"");
            nMessage = nMessage.replaceAll("-crt-", "\\^");
            // The payload is stored even when it later fails to parse; parse errors are only
            // printed.
            saveReminderJson(context, nMessage);
            processReminders(context, nMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("NewApi")
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = 0;
        // API 13 and later report the display size through getSize; older releases use the width
        // getter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            screenWidth = size.x;
        } else {
            screenWidth = wm.getDefaultDisplay().getWidth();
        }
        return screenWidth;
    }

    //hide keyboard
    public static void hideKeyboard(Context pContext) {
        // pContext must be an androidx.appcompat.app.AppCompatActivity, or the cast throws ClassCastException.
        View view = ((androidx.appcompat.app.AppCompatActivity) pContext).getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) pContext.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager
                    .HIDE_NOT_ALWAYS);
        }
    }

    // check whether the application has a running task, even in the background
    public static boolean isAppInForeground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches any task whose base activity has this package name, compared without regard to
        // case, so a task in the background also counts.
        List l = am.getRunningTasks(Integer.MAX_VALUE);
        Iterator i = l.iterator();
        ActivityManager.RunningTaskInfo info;
        while (i.hasNext()) {
            info = (ActivityManager.RunningTaskInfo) i.next();
            if (context.getPackageName().equalsIgnoreCase(info.baseActivity.getPackageName())) {
                Log.e(" common util  ", " +++++++++++ application is in running mode   ++++++++++++ ");
                return true;
            }
        }
        Log.e(" common util  ", " ------------- application is not in running mode -------------- ");
        return false;
    }

    /**
     * Only the first entry of "rows" is examined. The future check uses data element 0, while the
     * alarm time comes from element 1 after reformatDate.
     */
    private static void processReminders(Context context, String nMessage) {
        try {
            /*reminder code*/
            JSONObject reminderObject = new JSONObject(nMessage);
            // A "rows" value that is not an array throws ClassCastException, which is not caught
            // here; processPushPayload's catch prints it.
            JSONArray mJsonArray = (JSONArray) reminderObject.get("rows");
            if (isFutureDate(mJsonArray.getJSONObject(0).getJSONArray("data").get(0).toString())) {
                String futureDate = mJsonArray.getJSONObject(0).getJSONArray("data").get(1).toString();
                mJsonArray.getJSONObject(0).getJSONArray("data").put(1, reformatDate(futureDate));
                AlarmScheduler.addAlarm(context, mJsonArray.getJSONObject(0).getJSONArray("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds and posts a notification from a pushed array. The text comes from element 3 and the
     * title from element 4. Element 6, when present and not empty or "NA", is a path appended to
     * AppUtils2.redirectUrlBase and opened with a VIEW intent. Throws JSONException when element 3
     * or 4 is missing.
     */
    public static void showNotification(final Context context, JSONArray mJsonArray, Bitmap mBitMap) throws JSONException {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Allows every operation on the calling thread, including network and disk access, for
            // the rest of that thread's life.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        String topic = mJsonArray.getString(4);  //contentTitle
        String notificationSubText = mJsonArray.getString(3); //Content text

        String redirectUrl = "";
        if (mJsonArray.length() > 6) {
            if (mJsonArray.getString(6) != null && !"NA".equals(mJsonArray.getString(6)) && !"".equals(mJsonArray.getString(6))) {

                redirectUrl = AppUtils2.redirectUrlBase + mJsonArray.getString(6);

            }
        }

        long when = System.currentTimeMillis();

        Intent notificationIntent;
        // optString gives "" for an array shorter than seven elements, so short arrays take the
        // in-app branch.
        if (!"".equals(mJsonArray.optString(6)) && !"NA".equals(mJsonArray.optString(6))) {
            notificationIntent = new Intent("android.intent.action.VIEW").setData(Uri.parse(redirectUrl));

        } else {
            // Only the text "true" (in any case) counts as enabled. Without auto-login, the tap
            // opens LoginActivity with no extras.
            boolean AutoLogin = Boolean.parseBoolean(AppUtils2.getDefaultString("AutoLogin", context));

            if (AutoLogin) {
                notificationIntent = new Intent(context, NavigationActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                notificationIntent.putExtra("id", (int) when);
                notificationIntent.putExtra("notificationSubText", notificationSubText);
            } else {
                notificationIntent = new Intent(context, LoginActivity.class);
            }

        }

        // The current time, cut to an int, is both this request code and the notification id in
        // notify, so pushes arriving at different milliseconds get separate entries.
        PendingIntent intent = PendingIntent.getActivity(context, (int) when, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        androidx.core.app.NotificationCompat.BigPictureStyle style = new androidx.core.app.NotificationCompat.BigPictureStyle();
        style.setBigContentTitle(topic);
        style.setSummaryText(notificationSubText);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the app logo is the large icon. A downloaded picture selects the
            // big-picture layout; otherwise the full text is shown with BigTextStyle.
            Bitmap mNotiIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.njlogop);
            if (mBitMap !=null){
                androidx.core.app.NotificationCompat.Builder _builder = new androidx.core.app.NotificationCompat.Builder(context);
                _builder.setSmallIcon(R.drawable.notismall);
                _builder.setContentTitle(topic);
                _builder.setContentText(notificationSubText);
                _builder.setChannelId("pDesk_Channel");
                _builder.setLargeIcon(mNotiIconBitmap);
                _builder.setContentIntent(intent);
                androidx.core.app.NotificationCompat.BigPictureStyle style_big = new androidx.core.app.NotificationCompat.BigPictureStyle();
                style_big.bigPicture(mBitMap);
                style_big.bigLargeIcon(mNotiIconBitmap);
                style_big.setSummaryText(notificationSubText);
                _builder.setStyle(style_big);
                notification =  _builder.build();
            }else {
                androidx.core.app.NotificationCompat.Builder _builder = new androidx.core.app.NotificationCompat.Builder(context);
                _builder.setSmallIcon(R.drawable.notismall);
                _builder.setContentTitle(topic);
                _builder.setContentText(notificationSubText);
                androidx.core.app.NotificationCompat.BigTextStyle bigStyle = new androidx.core.app.NotificationCompat.BigTextStyle();
                bigStyle.bigText(notificationSubText);
                _builder.setStyle(bigStyle);
                _builder.setChannelId("pDesk_Channel");
                _builder.setContentIntent(intent);
                _builder.setLargeIcon(mNotiIconBitmap);
                notification =  _builder.build();
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // API 11 to 20 get a plain notification with the launcher icon.
            androidx.core.app.NotificationCompat.Builder _builder = new androidx.core.app.NotificationCompat.Builder(context);
            _builder.setSmallIcon(R.drawable.ic_launcher);
            _builder.setAutoCancel(true);
            _builder.setContentIntent (intent);
            _builder.setContentTitle(topic);
            _builder.setContentText(notificationSubText);
            notification = _builder.build();
        } else {
            // Oldest path: the legacy constructor sets the icon, ticker text and time.
            notification = new Notification(R.drawable.njlogop, notificationSubText, when);
        }
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // These flags are added on every path. The notification disappears when tapped and does
        // not sound again if reposted under the same id.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // notification channel for Android 8.0 and later
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            CharSequence name = context.getString(R.string.app_name);

            // Each call recreates "pDesk_Channel" at high importance. Creating a channel that
            // already exists keeps its user-set importance and updates only its name and
            // description.
            NotificationChannel mChannel = new NotificationChannel("pDesk_Channel", name,
                    NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(name.toString());

            notificationManager.createNotificationChannel(mChannel);
        }
        notificationManager.notify((int) when, notification);
        // Records a "push_notification" event of type "displayed" after each post.
        AppUtils.logEventWithType(context.getApplicationContext(), "push_notification", "displayed");
    }


    /**
     * Stored notifications form one string of JSON arrays joined by "----". For example, a stored
     * "[a]" plus a new "[b]" gives "[a]----[b]". An empty or "NA" store starts over with the new
     * array.
     */
    public void handleNotification(Context context, JSONArray mJsonArry) throws JSONException {
        String listString = "";
        String notiArray = AppUtils2.getDefaultString("notiArray", context);

        if ((notiArray.equals("")) || (notiArray == "NA") || (notiArray.equalsIgnoreCase("NA"))) {
            listString = mJsonArry.toString();
        } else {
            listString = notiArray + "----";
            listString = listString + mJsonArry.toString();
        }
        AppUtils2.putDefaultString("notiArray", listString, context);
        // The list is refreshed in place only when the app has a running task, the activity's
        // fragment manager exists, and a NotificationsFragment is visible in content_frame with no
        // insecure alert shown. Any other case posts a system notification.
        if (isAppInForeground(context) && NavigationActivity.fragmentManager != null) {
            androidx.fragment.app.Fragment f = NavigationActivity.fragmentManager.findFragmentById(R.id.content_frame);
            if (f != null && f instanceof NotificationsFragment && f.isVisible() && !NavigationActivity.insecureAlertShown) {
                try {
                    ((NotificationsFragment) f).showNotifications(context);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                dispatchNotification(context, mJsonArry);
            }
        } else {
            dispatchNotification(context, mJsonArry);
        }
    }

    /**
     * Returns true only when the text parses with this pattern and is strictly later than now. The
     * current time is formatted and reparsed, so it is cut to whole seconds first. For example, a
     * value equal to the current second gives false, and unparseable text also gives false.
     */
    private static boolean isFutureDate(String mDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date strDate = null;
        try {
            strDate = dateFormat.parse(mDate);
            String mTodayDate = dateFormat.format(Calendar.getInstance().getTime());
            Date todayDate = dateFormat.parse(mTodayDate);
            if (strDate.after(todayDate)) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Normalises a reminder time so it is never earlier than now. A later time is returned
     * re-formatted, and because SimpleDateFormat is lenient by default, a field such as hour 25
     * rolls into the next day. Any earlier or equal time is replaced by the current second.
     */
    private static String reformatDate(String mDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date strDate = null;
        Date todayDate = null;
        try {
            strDate = dateFormat.parse(mDate);
            String mTodayDate = dateFormat.format(Calendar.getInstance().getTime());
            todayDate = dateFormat.parse(mTodayDate);
            if (strDate.after(todayDate)) {
                return dateFormat.format(strDate);
            } else {
                return dateFormat.format(todayDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only when the input cannot be parsed; the current time is used instead.
        return dateFormat.format(Calendar.getInstance().getTime());
    }


    /**
     * Downloads the picture for a notification off the main thread and then posts the
     * notification. The array is captured in doInBackground and read again in onPostExecute.
     */
    private class ImageLoadTask extends AsyncTask<JSONArray, Void, Bitmap> {
        Context context;
        JSONArray mJsonArray;

        public ImageLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(JSONArray... params) {
            mJsonArray = params[0];
            Bitmap mIcon_val = null;
            try {

                URL newurl = null;
                String imageURL = "";
                // Without a usable element 5 the URL stays empty, so new URL throws
                // MalformedURLException and the task returns a null bitmap.
                if (mJsonArray.getString(5) != null && !"NA".equals(mJsonArray.getString(5)) && !"".equals(mJsonArray.getString(5))) {

                    imageURL = AppUtils2.pushImageUrl + mJsonArray.getString(5);

                }
                newurl = new URL(imageURL);
                HttpURLConnection mConn = (HttpURLConnection) newurl.openConnection();
                try {
                    mConn.setDoInput(true);
                    mConn.connect();
                    InputStream input = mConn.getInputStream();
                    try {
                        // A body that is not a decodable image also yields null here.
                        mIcon_val = BitmapFactory.decodeStream(input);
                    } finally {
                        input.close();
                    }
                } finally {
                    mConn.disconnect();
                }
                return mIcon_val;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return mIcon_val;
        }

        /**
         * Runs on the main thread after the download. A null bitmap falls back to the text-only
         * layout in showNotification.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            try {
                showNotification(context, mJsonArray, bitmap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing is shown for arrays of six or fewer elements, which also guarantees that elements 3
     * and 4 exist. An image path in element 5 defers posting to ImageLoadTask; otherwise the
     * notification is posted at once without a picture.
     */
    @TargetApi(16)
    public void dispatchNotification(Context context, JSONArray mJsonArray) throws JSONException {
        if (mJsonArray.length() > 5) {
            if (mJsonArray.getString(5) != null && !"".equals(mJsonArray.getString(5)) && !"NA".equals(mJsonArray.getString(5))) {
                new ImageLoadTask(context).execute(mJsonArray);
            } else {
                showNotification(context, mJsonArray, null);
            }
        }
    }

}

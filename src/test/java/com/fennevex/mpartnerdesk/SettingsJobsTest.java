/*
 * Exercises the settings items in drawer group 13 (change password, notification inbox, logout,
 * exit, about, sync, help) and the app's background entry points: the Firebase messaging service,
 * the reminder alarm, the boot broadcast and the connectivity broadcast. Tests act through views
 * and Robolectric shadows, then check toasts, alerts, values kept through AppUtils2, and records
 * in the backend Store exposed by the test runner. Tests that change stored partner data restore
 * it in finally blocks, because the store is shared by every test in the run. Several helpers are
 * imported from ContentJobsTest.
 */
package com.fennevex.mpartnerdesk;

import static com.fennevex.mpartnerdesk.ContentJobsTest.alert;
import static com.fennevex.mpartnerdesk.ContentJobsTest.child;
import static com.fennevex.mpartnerdesk.ContentJobsTest.next;
import static com.fennevex.mpartnerdesk.ContentJobsTest.started;
import static com.fennevex.mpartnerdesk.ContentJobsTest.tap;
import static com.fennevex.mpartnerdesk.ContentJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.google.firebase.messaging.RemoteMessage;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.Store;

/** The settings screens and the background entry points: push, reminder alarm, boot, network change. */
public class SettingsJobsTest extends AppTest {

    /**
     * One store shared by all tests in the run; a change made here is seen by later tests unless
     * it is undone.
     */
    private static final Store STORE = AppTestRunner.backend.store;

    private static View password(NavigationActivity home, String old, String fresh, String confirm) {
        // Each call opens the change-password screen again from the drawer before filling the
        // three fields and pressing Change; the view is returned so field errors can be read.
        View view = openDrawerChild(home, 13, 0).getView();
        ((TextView) view.findViewById(R.id.oldPasswordText)).setText(old);
        ((TextView) view.findViewById(R.id.newPasswordText)).setText(fresh);
        ((TextView) view.findViewById(R.id.confirmPasswordText)).setText(confirm);
        view.findViewById(R.id.changeButton).performClick();
        return view;
    }

    private static String error(View view, int id) {
        // String.valueOf turns a field with no error into "null", so an error that is missing
        // shows up as a failed comparison rather than a NullPointerException.
        return String.valueOf(((TextView) view.findViewById(id)).getError());
    }

    private static void confirm() {
        // Waits until an alert exists, then accepts it.
        AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** A call with the session the app holds: after logout the stand-in answers SesExp, which returns to login. */
    private static void callWithTheSession(LoginActivity activity) {
        HttpRequestTask task = new HttpRequestTask();
        task.setUrl(AppUtils2.mobApp4Url);
        task.setContext(activity);
        task.setType("getAllCombos");
        task.setCallback(activity);
        task.setShowProgress(false);
        task.setParams(new ArrayList<>(List.of(new BasicNameValuePair("cmdAction", "getAllCombos"))));
        // The getAllCombos request carries whatever session the app now holds, with the login
        // activity as its callback; next() afterwards shows which screen the answer leads to.
        task.execute("");
    }

    @Test
    public void aChangedPasswordLogsOutAndOnlyTheNewOneLogsIn() {
        // The partner record is taken before logging in so that finally can put the old password
        // back.
        Map<String, String> partner = STORE.first("partners", p -> p.get("brCode").equals("P1002"));
        try {
            NavigationActivity home = logIn("P1002", "Partner@456");
            password(home, "Partner@456", "Vikram2027", "Vikram2027");
            next(home, LoginActivity.class);
            assertEquals("Your password has been changed. Please log in again.", ShadowToast.getTextOfLatestToast());

            // A fresh login screen must refuse the old password, and logIn must then succeed with
            // the new one.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.partnerIdInput.setText("P1002");
            login.passwordInput.setText("Partner@456");
            login.findViewById(R.id.btnlogin).performClick();
            await(() -> "Invalid Partner ID, Login ID or Password.".equals(ShadowToast.getTextOfLatestToast()));
            logIn("P1002", "Vikram2027");
        } finally {
            // Restores the seeded password whether or not the assertions pass.
            partner.put("password", "Partner@456");
        }
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() {
        NavigationActivity home = logIn();
        // "abc12" has 5 characters and fails the minimum-length check.
        View view = password(home, "Partner@123", "abc12", "abc12");
        assertEquals(home.getString(R.string.minCharValidation), error(view, R.id.newPasswordText));
        // "abcdefgh" has enough characters but contains no digit, and is refused with a different
        // message.
        view = password(home, "Partner@123", "abcdefgh", "abcdefgh");
        assertEquals(home.getString(R.string.newpasswdValidation02), error(view, R.id.newPasswordText));
        // The mismatch is reported on the confirm field, not the new-password field.
        view = password(home, "Partner@123", "abcd1234", "abcd12345");
        assertEquals(home.getString(R.string.noMatchValidation), error(view, R.id.confirmPasswordText));
        // This request passes the local checks, so the server refuses it; the screen stays on
        // change password.
        password(home, "Wrong@123", "abcd1234", "abcd1234");
        assertEquals("The old password is not correct.", await(ShadowToast::getTextOfLatestToast));
        assertTrue(shown(home) instanceof ChangePasswordFragment);
    }

    @Test
    public void aPushedReminderIsScheduledThenReachesTheInboxAndANotification() throws Exception {
        NavigationActivity home = logIn();
        MyFirebaseInstanceService service = Robolectric.setupService(MyFirebaseInstanceService.class);
        // A new token is kept under the serverRegId key.
        service.onNewToken("token-42");
        assertEquals("token-42", AppUtils2.getDefaultString("serverRegId", home));

        // The reminder is set one hour ahead in dd-MM-yyyy HH:mm:ss form, so the alarm lies in the
        // future.
        String later = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000));
        Bundle data = new Bundle();
        // The fields, in order, are two times, "1", the text, the title "Market update", and two
        // "NA" values.
        data.putString("price", "{^rows^:[{^data^:[^" + later + "^,^" + later
                + "^,^1^,^NAVs are updated for today.^,^Market update^,^NA^,^NA^]}]}");
        service.onMessageReceived(new RemoteMessage(data));
        ShadowAlarmManager alarms = shadowOf(home.getSystemService(AlarmManager.class));
        // The alarm scheduled from the message must trigger at that time, to the second.
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.peekNextScheduledAlarm();
        assertEquals(later, new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(reminder.triggerAtTime)));
        // Firing the alarm produces exactly one notification, titled with the message's title.
        alarms.fireAlarm(reminder);
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        await(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertEquals("Market update", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));

        // The boot broadcast, sent only to this package, schedules the stored reminder again
        // without posting a second notification.
        home.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(home.getPackageName()));
        ShadowAlarmManager.ScheduledAlarm restored = await(alarms::peekNextScheduledAlarm);
        assertEquals(later, new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(restored.triggerAtTime)));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        View inbox = openDrawerChild(home, 13, 1).getView();
        View row = child(inbox.findViewById(R.id.recyclerviewnotify), 0);
        assertEquals("Market update", text(row, R.id.txtHeading));
        // Removing the only entry leaves the inbox showing its empty message.
        row.findViewById(R.id.linrRemove).performClick();
        assertEquals("You do not have any Notification!", text(inbox, R.id.tvNoRecordsFound));
    }

    @Test
    public void theInboxShowsOnePageOfTheNewestNotifications() {
        NavigationActivity home = logIn();
        List<String> stored = new ArrayList<>();
        // Thirty entries are joined with "----", the separator the notiArray value uses; each
        // entry's fifth field is its heading.
        for (int i = 1; i <= 30; i++) {
            stored.add("[\"01-11-2026 10:00:00\",\"01-11-2026 10:00:00\",\"1\",\"Note " + i + "\",\"Update " + i + "\"]");
        }
        AppUtils2.putDefaultString("notiArray", String.join("----", stored), home);
        RecyclerView inbox = openDrawerChild(home, 13, 1).getView().findViewById(R.id.recyclerviewnotify);
        // Only 25 of the 30 are listed, newest first, so "Update 30" is at the top.
        assertEquals(25, inbox.getAdapter().getItemCount());
        assertEquals("Update 30", text(child(inbox, 0), R.id.txtHeading));
    }

    @Test
    public void aNetworkChangeResetsTheCertificateCheck() {
        // The flag is set first; the connectivity broadcast is handled on the looper, so await
        // polls until it reads false.
        AppUtils2.cachedFlag = true;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> !AppUtils2.cachedFlag);
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() {
        NavigationActivity home = logIn();
        // Item 2 of group 13 is Logout, and confirm() accepts its dialog.
        tap(home, 13, 2);
        confirm();
        // Rotating before the check shows that the move to login survives recreation.
        home = rotate(home);
        next(home, LoginActivity.class);
        // The session id is cleared to an empty string.
        assertEquals("", AppUtils2.getDefaultString("sessionId", home));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        callWithTheSession(login);
        next(login, LoginActivity.class);
    }

    @Test
    public void exitEndsTheSessionAndClosesTheAppButKeepsTheLogin() {
        NavigationActivity home = logIn();
        // Item 3 is Exit: the activity finishes, but AutoLogin stays "true", so the session call
        // leads back to NavigationActivity.
        tap(home, 13, 3);
        confirm();
        await(home::isFinishing);
        assertEquals("true", AppUtils2.getDefaultString("AutoLogin", home));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        callWithTheSession(login);
        next(login, NavigationActivity.class);
    }

    @Test
    public void aboutShowsTheVersionAndMailsFeedback() {
        NavigationActivity home = logIn();
        View about = openDrawerChild(home, 13, 4).getView();
        assertEquals("Version 1.0", text(about, R.id.textversionAbout));
        about.findViewById(R.id.aboutBtnFeedback).performClick();
        // Feedback starts a chooser; the address and text are read from the intent returned by
        // started.
        Intent mail = started(home, Intent.ACTION_CHOOSER);
        assertEquals("feedback@partnerdesk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mail body names the broker code of the partner logged in by default, P1001.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("BrokerCode : P1001"));
    }

    /** The phone's contacts: one person with a phone number and an e-mail address. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller asked for, and addRow throws
            // IllegalArgumentException when the value count differs; a phone query must therefore
            // ask for three columns and any other query for two.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                    ? new Object[] {"7", "Kiran Joshi", "98200 11223"} : new Object[] {"7", "kiran.joshi@example.com"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only reading is supported; the write and type methods answer null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void syncStoresTheListsTheGmailIdAndUploadsTheContacts() {
        Map<String, String> gmail = STORE.first("gmailSyncIds", g -> g.get("brCode").equals("P1001"));
        // The stored Gmail id is kept so that finally can restore it.
        String before = gmail.get("gmailSyncId");
        try {
            Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
            // Granting READ_CONTACTS lets the upload read the one contact without a permission
            // prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
            NavigationActivity home = logIn();
            // Clearing the groups value means the later check sees it filled again by the sync.
            AppUtils2.putDefaultString("groups", "", home);
            View sync = openDrawerChild(home, 13, 5).getView();
            sync.findViewById(R.id.groupcheck).performClick();
            sync.findViewById(R.id.cal_CheckBox).performClick();
            TextView mail = sync.findViewById(R.id.et_mailadd);
            // The mail field fills from the stored Gmail id.
            await(() -> mail.getText().toString().equals(before));
            mail.setText("asha.partner@gmail.com");
            sync.findViewById(R.id.contacts_CheckBox).performClick();
            // Accepts the contacts consent dialog.
            dialogWith(R.id.lblYesContactSync).findViewById(R.id.lblYesContactSync).performClick();
            sync.findViewById(R.id.btngo).performClick();

            assertEquals(home.getString(R.string.sync_success), alert());
            await(() -> AppUtils2.getDefaultString("groups", home).contains("Khan Family"));
            await(() -> "asha.partner@gmail.com".equals(gmail.get("gmailSyncId")));
            Map<String, String> contact = await(() -> STORE.first("uploadedContacts", c -> c.get("brCode").equals("P1001")));
            assertEquals("Kiran Joshi", contact.get("name"));
            // The phone number is stored with its space removed: "98200 11223" becomes
            // "9820011223".
            assertEquals("9820011223", contact.get("phones"));
        } finally {
            gmail.put("gmailSyncId", before);
        }
    }

    @Test
    public void theContactsUploadEndingAfterTheScreenIsRotatedIsLeftAlone() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        NavigationActivity home = logIn("P1002", "Partner@456");
        View sync = openDrawerChild(home, 13, 5).getView();
        sync.findViewById(R.id.contacts_CheckBox).performClick();
        dialogWith(R.id.lblYesContactSync).findViewById(R.id.lblYesContactSync).performClick();
        // Background work waits here, so the screen turns while the upload is under way.
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is captured into the list instead of running, so each task runs only when
        // the test takes it out.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        sync.findViewById(R.id.btngo).performClick();
        background.remove(0).run();
        Dialog uploading = newestDialog(d -> d instanceof ProgressDialog);
        // The activity is recreated while the upload is still pending; the dialog captured before
        // is the one that must no longer be showing.
        home.recreate();
        settle();
        background.remove(0).run();
        settle();
        assertFalse(uploading.isShowing());
    }

    @Test
    public void syncNeedsASelectionAndAGmailId() {
        NavigationActivity home = logIn();
        View sync = openDrawerChild(home, 13, 5).getView();
        sync.findViewById(R.id.btngo).performClick();
        assertEquals("Please select data to Sync", alert());
        // The alert is dismissed through AppUtils2.messageDialog directly.
        AppUtils2.messageDialog.dismiss();

        sync.findViewById(R.id.cal_CheckBox).performClick();
        TextView mail = sync.findViewById(R.id.et_mailadd);
        await(() -> mail.getText().length() > 0);
        mail.setText("asha@example.com");
        sync.findViewById(R.id.btngo).performClick();
        // An address that is not a Gmail one is refused with valmsg_stdmailId.
        assertEquals(home.getString(R.string.valmsg_stdmailId), alert());

        // The contacts consent request is cancelled: the answer holds empty arrays.
        sync.findViewById(R.id.contacts_CheckBox).performClick();
        dialogWith(R.id.lblYesContactSync).findViewById(R.id.lblYesContactSync).performClick();
        // The result is delivered by hand with request code 123 to the fragment on screen.
        shown(home).onRequestPermissionsResult(123, new String[0], new int[0]);
        assertFalse(((SyncFragment) shown(home)).contactsAllowed);
    }

    @Test
    public void helpListsItsTopics() {
        NavigationActivity home = logIn();
        RecyclerView topics = openDrawerChild(home, 13, 6).getView().findViewById(R.id.recyclerViewHelp);
        String[] headings = home.getResources().getStringArray(R.array.helpHeadingArray);
        // One row per heading in helpHeadingArray, in the same order.
        assertEquals(headings.length, topics.getAdapter().getItemCount());
        assertEquals(headings[0], text(child(topics, 0), R.id.txtHeading));
    }
}

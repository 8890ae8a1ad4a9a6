/*
 * Drives the login screen and its side screens (forgot password, other issues, forced update)
 * against the test backend and checks what each stores or shows. It also covers how
 * HttpRequestTask replies are handled: an ended session, a service-off message, an empty reply and
 * a refused connection. The login helper only fills the fields, so each test decides when to press
 * the button. Alert messages are read from the latest alert dialog once one appears.
 */
package com.fennevex.mpartnerdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;

/** Log in, forgot password, device information, forced update; and the reply rules. */
public class LoginJobsTest extends AppTest {

    /**
     * Fills both fields without submitting, so tests can change the login type or the auto-login
     * switch first.
     */
    private LoginActivity login(String partnerId, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.partnerIdInput.setText(partnerId);
        login.passwordInput.setText(password);
        return login;
    }

    private static String alertMessage() {
        // Waits until a dialog exists, because replies arrive after the click returns.
        AlertDialog dialog = await(() -> ShadowAlertDialog.getLatestAlertDialog());
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void emptyFieldsShowTheirMessages() {
        LoginActivity login = login("", "");
        login.findViewById(R.id.btnlogin).performClick();
        // Both errors are checked together, so an empty form flags both fields at once instead of
        // stopping at the first.
        assertEquals(login.getString(R.string.errorOnEmptyPartner), String.valueOf(login.partnerIdInput.getError()));
        assertEquals(login.getString(R.string.errorOnEmptyPassword), String.valueOf(login.passwordInput.getError()));
    }

    @Test
    public void partnerLogsInWithAutoLoginAndReachesTheHomeScreen() {
        LoginActivity login = login("P1001", "Partner@123");
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals(NavigationActivity.class.getName(), nextScreen(login));
        assertEquals("P1001", AppUtils2.getDefaultString("loginBRCode", login));
        // A partner login stores "0" as the employee code.
        assertEquals("0", AppUtils2.getDefaultString("loginMECode", login));
        assertEquals("Asha Mehta", AppUtils2.getDefaultString("userName", login));
        assertEquals("true", AppUtils2.getDefaultString("AutoLogin", login));
        // Only the length is checked, since the session id comes from the backend and changes on
        // each login.
        assertTrue(AppUtils2.getDefaultString("sessionId", login).length() > 10);
    }

    @Test
    public void employeeLogsInWithoutAutoLogin() {
        LoginActivity login = login("P1001", "Ravi@123");
        login.findViewById(R.id.rbtn_patner_employee).performClick();
        ((TextView) login.findViewById(R.id.loginid)).setText("ravi");
        // Turning the switch off must store "N", as checked below.
        login.autoLoginSwitch.setChecked(false);
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals(NavigationActivity.class.getName(), nextScreen(login));
        assertEquals("E2001", AppUtils2.getDefaultString("loginMECode", login));
        assertEquals("PE", AppUtils2.getDefaultString("loginfor", login));
        assertEquals("N", AppUtils2.getDefaultString("AutoLoginStatus", login));
    }

    @Test
    public void wrongPasswordShowsTheFailure() {
        LoginActivity login = login("P1001", "wrong");
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals("Invalid Partner ID, Login ID or Password.", await(ShadowToast::getTextOfLatestToast));
        // A failed login stores auto-login as "false", so the next launch shows the login screen.
        assertEquals("false", AppUtils2.getDefaultString("AutoLogin", login));
    }

    @Test
    public void forgotPasswordChecksThePanThenSendsTheServersMessage() {
        LoginActivity login = login("", "");
        login.findViewById(R.id.forgotPasswdText).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        TextView partnerId = forgot.findViewById(R.id.partnerIdText);
        TextView pan = forgot.findViewById(R.id.panNoText);
        partnerId.setText("P1001");
        // A PAN is five letters, four digits and one letter, so this value, ending in a digit,
        // must be rejected before any request.
        pan.setText("ABCDE12345");
        forgot.findViewById(R.id.sendButton).performClick();
        assertEquals(forgot.getString(R.string.invalid_panNumber_val), String.valueOf(pan.getError()));

        // Ending in a letter makes the PAN valid, so this time the request goes out and the
        // server's message is shown.
        pan.setText("ABCDE1234F");
        forgot.findViewById(R.id.sendButton).performClick();
        assertEquals("Your password has been sent to your registered e-mail ID.", alertMessage());
    }

    @Test
    public void forgotPasswordForAnEmployeeChecksLoginIdAndEmail() {
        // Setting the login type to employee makes the form ask for a login id and an email
        // instead of a PAN.
        AppUtils2.putDefaultString("loginfor", "PE", RuntimeEnvironment.getApplication());
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((TextView) forgot.findViewById(R.id.partnerIdText)).setText("P1001");
        ((TextView) forgot.findViewById(R.id.loginIdText)).setText("neha");
        ((TextView) forgot.findViewById(R.id.emailIdText)).setText("ravi.kumar@example.com");
        forgot.findViewById(R.id.sendButton).performClick();
        assertEquals("The details entered do not match our records.", alertMessage());
    }

    @Test
    public void otherIssuesShowsTheDeviceAndAppVersions() {
        LoginActivity login = login("", "");
        login.findViewById(R.id.otherissu).performClick();
        OtherIssueActivity info = Robolectric.buildActivity(OtherIssueActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(Build.VERSION.RELEASE, ((TextView) info.findViewById(R.id.txtOsversion)).getText().toString());
        assertEquals(Build.MODEL, ((TextView) info.findViewById(R.id.txtdevicename_issue)).getText().toString());
        // The version shown is the app's version name.
        assertEquals("1.0", ((TextView) info.findViewById(R.id.txtappversion)).getText().toString());
    }

    @Test
    public void anExpiredAppCertificateForcesTheUpdate() {
        // A past expiry date makes the certificate check fail, and the previous value is restored
        // in finally.
        String expiresOn = AppTestRunner.backend.store.setSettingField("appCertificate", "expiresOn", "01/01/2020");
        try {
            LoginActivity login = login("P1001", "Partner@123");
            login.findViewById(R.id.btnlogin).performClick();
            assertEquals(UpdateAppActivity.class.getName(), nextScreen(login));
            UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class).setup().get();
            // The update screen shows the certificate message that the login stored.
            assertEquals(AppUtils2.getDefaultString("certificateMsgKey", update),
                    ((TextView) update.findViewById(R.id.serverMsgText)).getText().toString());
        } finally {
            AppTestRunner.backend.store.setSettingField("appCertificate", "expiresOn", expiresOn);
        }
    }

    /**
     * Sends one request with the given command both as the cmdAction parameter and as the task
     * type, with the login activity as callback and no progress dialog, so the activity's reply
     * handling can be checked alone.
     */
    private static void send(LoginActivity activity, String cmdAction) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", cmdAction));
        HttpRequestTask task = new HttpRequestTask();
        task.setUrl(AppUtils2.mobApp4Url);
        task.setContext(activity);
        task.setType(cmdAction);
        task.setCallback(activity);
        task.setShowProgress(false);
        task.setParams(params);
        task.execute("");
    }

    @Test
    public void anEndedSessionWithoutAutoLoginGoesBackToLogin() {
        LoginActivity activity = login("", "");
        send(activity, "logout");
        // With no auto-login stored, this reply sends the user back to the login screen.
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
        assertEquals(activity.getString(R.string.noAccess), alertMessage());
    }

    @Test
    public void aServiceOffReplyShowsItsMessageAndAnEmptyOneTheBusyServer() {
        // Registers canned replies for two commands on the mobapp4 endpoint. Only the text after
        // the "OFF@---" marker is expected to be shown.
        AppTestRunner.backend.onOpen("mobapp4", "serviceOff", request -> "OFF@---Service is closed for maintenance.");
        AppTestRunner.backend.onOpen("mobapp4", "emptyReply", request -> "");
        LoginActivity activity = login("", "");
        send(activity, "serviceOff");
        assertEquals("Service is closed for maintenance.", alertMessage());
        // Clears the last dialog so that alertMessage waits for the next reply's dialog and does
        // not return the previous one.
        ShadowAlertDialog.reset();
        send(activity, "emptyReply");
        // An empty reply is shown as the busy-server message, not as an empty alert.
        assertEquals(activity.getString(R.string.serverBusy), alertMessage());
    }

    @Test
    public void aRequestThatCannotConnectShowsTheCheckInternetMessage() throws Exception {
        int closedPort;
        // Binding to port 0 picks a free port, and closing the socket leaves nothing listening
        // there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        LoginActivity activity = login("", "");
        HttpRequestTask task = new HttpRequestTask();
        // Only the first ":port/" in the URL is replaced, so the path and parameters stay the
        // same.
        task.setUrl(AppUtils2.mobApp4Url.replaceFirst(":\\d+/", ":" + closedPort + "/"));
        task.setContext(activity);
        task.setType("logout");
        task.setCallback(activity);
        task.setParams(new ArrayList<>());
        task.execute("");
        assertEquals(activity.getString(R.string.checkInternet), alertMessage());
    }
}

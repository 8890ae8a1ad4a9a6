package com.fennevex.mpartnerdesk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.dashboard2.DashboardFragment;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Base of the app's tests: they run in Robolectric against the backend stand-in. Robolectric
 * creates the Application again for every test, so what lives on in static fields between tests
 * (Firebase apps, the alert on screen, the backend's sessions) is dropped after each one.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    /** An installed app is signed; the login sends the signature's hash. */
    @Before
    public void signTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {0x30, 0x01, 0x02, 0x03})};
    }

    @After
    public void endTest() {
        settle();
        FirebaseApp.clearInstancesForTest();
        AppUtils2.messageDialog = null;
        AppTestRunner.backend.endSessions();
    }

    /** Runs the main looper until the probe gives a value (requests run on background threads). */
    public static <T> T await(Supplier<T> probe) {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Waits until every request sent so far has been answered and its reply handled (a reply may
     * send further requests, so this goes round a few times).
     */
    public static void settle() {
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            await(() -> done.getCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The newest dialog on screen that passes the test (a reply may show another dialog at any time). */
    public static Dialog newestDialog(Predicate<Dialog> test) {
        return await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && test.test(shown.get(i))) {
                    return shown.get(i);
                }
            }
            return null;
        });
    }

    /** The newest dialog on screen that holds one of the views. */
    public static Dialog dialogWith(int... viewIds) {
        return newestDialog(d -> Arrays.stream(viewIds).anyMatch(id -> d.findViewById(id) != null));
    }

    /** The date picker on screen. */
    public static DatePickerDialog datePicker() {
        return (DatePickerDialog) newestDialog(d -> d instanceof DatePickerDialog);
    }

    /** Logs in through the login screen and opens the home screen, as a user would. */
    public static NavigationActivity logIn(String partnerId, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.partnerIdInput.setText(partnerId);
        login.passwordInput.setText(password);
        login.findViewById(R.id.btnlogin).performClick();
        Intent home = await(() -> shadowOf(login).getNextStartedActivity());
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, home).setup().get();
        await(() -> shown(navigation) instanceof DashboardFragment);
        settle();
        return navigation;
    }

    /** The seeded partner P1001 logged in. */
    public static NavigationActivity logIn() {
        return logIn("P1001", "Partner@123");
    }

    /** The screen in the home screen's content frame. */
    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Turns the device: Android makes the activity and its screens anew from their saved state. Gives the new activity. */
    public static <T extends Activity> T rotate(T activity) {
        ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        activity.recreate();
        settle();
        return controller.get();
    }

    /** Taps a drawer child and waits for its screen (or any other screen) to replace the current one. */
    public static Fragment openDrawerChild(NavigationActivity navigation, int group, int child) {
        Fragment before = shown(navigation);
        navigation.drawerList.expandGroup(group);
        shadowOf(Looper.getMainLooper()).idle();
        int flat = navigation.drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        navigation.drawerList.performItemClick(null, flat, 0);
        Fragment screen = await(() -> shown(navigation) != before ? shown(navigation) : null);
        settle();
        return screen;
    }

    /** Taps a drawer group (one without children) and waits for its screen. */
    public static Fragment openDrawerGroup(NavigationActivity navigation, int group) {
        Fragment before = shown(navigation);
        int flat = navigation.drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        navigation.drawerList.performItemClick(null, flat, 0);
        return await(() -> shown(navigation) != before ? shown(navigation) : null);
    }

    /** The class name of the next of the app's screens the given one starts (other intents are passed over). */
    public static String nextScreen(Activity activity) {
        Intent next = await(() -> {
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null) {
                    return started;
                }
            }
            return null;
        });
        return next.getComponent().getClassName();
    }
}

package com.fennevex.mpartnerdesk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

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
        FirebaseApp.clearInstancesForTest();
        AppUtils2.messageDialog = null;
        AppTestRunner.backend.endSessions();
    }

    /** Runs the main looper until the probe gives a value (requests run on background threads). */
    public static <T> T await(Supplier<T> probe) {
        for (int i = 0; i < 400; i++) {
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

    /** The class name of the next activity the given one starts. */
    public static String nextScreen(Activity activity) {
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        return next.getComponent().getClassName();
    }
}

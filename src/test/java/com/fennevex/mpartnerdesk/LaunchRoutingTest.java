package com.fennevex.mpartnerdesk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fennevex.mpartnerdesk.common.AppUtils2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchRoutingTest extends AppTest {

    /** The splash waits a second on its own thread, then starts the next screen. */
    static Intent nextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen followed " + activity.getClass().getSimpleName());
    }

    @Test
    public void firstRunOpensTheIntroWhoseLastPageLeadsToLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent intro = nextScreen(splash);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        for (int page = 0; page < 4; page++) {
            activity.nextButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunOpensLogin() throws Exception {
        AppUtils2.putSharedString(RuntimeEnvironment.getApplication(), "PartnerDeskPreferences", "isIntroShown", "true");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }
}

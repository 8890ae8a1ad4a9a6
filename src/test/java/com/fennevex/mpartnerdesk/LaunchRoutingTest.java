/*
 * Checks where the splash screen routes on each launch: to the intro on first run, and later to
 * login or, with auto-login, to the home screen. It also checks that the intro's last page leads
 * to login.
 */
package com.fennevex.mpartnerdesk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fennevex.mpartnerdesk.common.AppUtils2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Launch routing and the intro slides. */
public class LaunchRoutingTest extends AppTest {

    @Test
    public void firstRunOpensTheIntroWhoseLastPageLeadsToLogin() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(IntroActivity.class.getName(), nextScreen(splash));

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Four taps of next step through the intro pages, and the last tap leaves for login.
        for (int page = 0; page < 4; page++) {
            intro.nextButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(LoginActivity.class.getName(), nextScreen(intro));
    }

    @Test
    public void laterRunOpensLoginOrWithAutoLoginTheHomeScreen() {
        // The intro flag is set in the named preferences file, not the default preferences, to
        // mark the intro as already seen.
        AppUtils2.putSharedString(RuntimeEnvironment.getApplication(), "PartnerDeskPreferences", "isIntroShown", "true");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));

        // With the intro already seen, this stored flag alone changes the splash target from login
        // to the home screen.
        AppUtils2.putDefaultString("AutoLogin", "true", RuntimeEnvironment.getApplication());
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(NavigationActivity.class.getName(), nextScreen(splash));
    }
}

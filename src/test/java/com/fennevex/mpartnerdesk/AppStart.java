/*
 * start resolves the app's launcher activity, then repeatedly builds the activity named by the
 * current intent and hands it to follow. follow advances the main looper in steps and returns the
 * first started intent that names a component, printing the screen before it leaves. print and
 * collect walk the view tree depth first to list its visible texts and hints.
 */
package com.fennevex.mpartnerdesk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The README's start command (not part of the test run): Robolectric, the app's host, launches
 * the manifest's launcher activity and follows the screens it opens, printing each one's class
 * and the texts it shows. On the intro it presses Next like a user; on the login screen, given
 * -Dlogin=partnerId:password (or partnerId:loginId:password for an employee), it logs in.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // The launcher query is limited to the app's own package, and the first match is used.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        Intent intent = launch.setClassName(launchers.get(0).activityInfo.packageName,
                launchers.get(0).activityInfo.name);
        // The cap of ten screens ends a chain of screens that keep starting one another; a null
        // intent from follow ends it sooner.
        for (int screen = 0; screen < 10 && intent != null; screen++) {
            // The activity class is loaded by the name in the intent's component.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = follow(activity);
        }
    }

    private Intent follow(Activity activity) throws InterruptedException {
        // Each of the 60 ticks advances the looper by 100 ms, about 6 s in all, and sleeps 50 ms
        // of real time so background replies can arrive.
        for (int tick = 0; tick < 60; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as ones handed to another app, are drained and
            // skipped.
            while (next != null && next.getComponent() == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                print(activity);
                return next;
            }
            // Next is clicked on every tick the intro is still showing.
            if (activity instanceof IntroActivity) {
                ((IntroActivity) activity).nextButton.performClick();
            }
            // The login runs once, at tick 15, after 1.5 s of looper time have let the screen
            // settle.
            if (activity instanceof LoginActivity && tick == 15 && System.getProperty("login") != null) {
                logIn((LoginActivity) activity, System.getProperty("login").split(":"));
            }
            Thread.sleep(50);
        }
        // A screen that starts nothing within all the ticks is printed last and ends the chain.
        print(activity);
        return null;
    }

    private void logIn(LoginActivity login, String[] credentials) {
        print(login);
        login.partnerIdInput.setText(credentials[0]);
        // The password is always the last part, so "P1:pw" and "P1:L1:pw" both work; with three
        // parts the employee option is chosen and the middle part fills the login id.
        login.passwordInput.setText(credentials[credentials.length - 1]);
        if (credentials.length == 3) {
            login.findViewById(R.id.rbtn_patner_employee).performClick();
            ((TextView) login.findViewById(R.id.loginid)).setText(credentials[1]);
        }
        login.findViewById(R.id.btnlogin).performClick();
    }

    private void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + ":" + texts);
    }

    private void collect(View view, StringBuilder texts) {
        // Invisible and gone views are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A non-empty text prints as " [text]"; an empty field with a hint prints as "
            // [Password: ]", so blank inputs still show their labels.
            if (text.length() > 0) {
                texts.append(" [").append(text).append(']');
            } else if (hint != null) {
                texts.append(" [").append(hint).append(": ]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

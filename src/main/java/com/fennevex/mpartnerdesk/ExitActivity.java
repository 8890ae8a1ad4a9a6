package com.fennevex.mpartnerdesk;

import android.app.Activity;
import android.os.Build;

/**
 * Closes the app: every activity of the app's task is finished and the task leaves the recent
 * apps list.
 */
public final class ExitActivity {

    private ExitActivity() {
    }

    public static void exitApp(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAndRemoveTask();
        } else {
            activity.finishAffinity();
        }
    }
}

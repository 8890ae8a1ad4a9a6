/*
 * Background thread that holds the splash screen for about one second and then routes onward. It
 * calls activity.navigateNext when the "isIntroShown" preference reads "true" in any letter case;
 * otherwise it opens IntroActivity on API 23 and up and finishes the splash.
 */
package com.fennevex.mpartnerdesk;

import android.content.Intent;
import android.os.Build;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class SplashThread extends Thread {
    final SplashScreenActivity activity;

    SplashThread(final SplashScreenActivity a) {
        super();
        activity = a;
    }

    @Override
    public void run() {
        try {
            sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (AppUtils2.getSharedString(activity, "PartnerDeskPreferences", "isIntroShown").equalsIgnoreCase("true")) {
                activity.navigateNext();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent i = new Intent(activity, IntroActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(i);
                    activity.finish();
                }
                else
                    activity.navigateNext();
            }
        }
    }
}

/*
 * Confirms an exit or logout chosen in a dialog; the action is matched ignoring case. With a
 * network, the content frame is replaced by a LogoutFragment carrying the action, which sends the
 * request and acts on the answer. Without a network, a logout only shows the internet error alert,
 * while an exit finishes the activity and leaves the app at once.
 */
package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentTransaction;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class ExitOrLogoutListener implements DialogInterface.OnClickListener {
    final NavigationActivity activity;
    final String action;
    ExitOrLogoutListener(NavigationActivity activity, String s) {
        this.activity = activity;
        this.action = s;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.currentScreen = "exit";
        if (activity.networkChecker.isNetworkAvailable()) {
            activity.currentFragment = new LogoutFragment(action, activity);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, activity.currentFragment);
            ft.commit();
        } else {
            if ("Logout".equalsIgnoreCase(action)) {
                AppUtils2.showAlert(activity.getString(R.string.internet_error), activity);
            }
            if ("exit".equalsIgnoreCase(action)) {
                activity.finish();
                ExitActivity.exitApp(activity);
            }
        }
        // Both counters are reset on every path, with or without a network.
        AppUtils2.twoCounter = 2;
        AppUtils2.zeroCounter = 0;
    }
}

/*
 * Dialog button handler whose whole action is a call to AppUtils.requestMissingPermissions with
 * the host activity; this code leaves the dialog and the screen untouched.
 */
package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.common.AppUtils;

class ExitAppListener implements DialogInterface.OnClickListener {
    final NavigationActivity activity;
    ExitAppListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.requestMissingPermissions(activity);
    }
}

/*
 * Bottom-dialog callback for NavigationActivity. Selecting dismisses the dialog, stores "N" in
 * "isAppSecured" and shows the disabled notice. Deselecting dismisses it and opens the system
 * screen for setting a new device password.
 */
package com.fennevex.mpartnerdesk;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;

import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.ItemCallback2;
import com.fennevex.mpartnerdesk.dialog.BottomDialog;

class SecurityDisabledCallback implements ItemCallback2 {

    final NavigationActivity activity;

    SecurityDisabledCallback(final NavigationActivity activity){
        this.activity = activity;
    }

@Override
    public void onItemSelected(final BottomDialog dialog) {
        dialog.dismiss();
        AppUtils2.putDefaultString("isAppSecured","N", activity);
        AppUtils.showMessageDialog(activity,activity.getString(R.string.security_alert_title),
                activity.getString(R.string.disabled_security));
    }

@Override
    public void onItemDeselected(final BottomDialog dialog) {
        dialog.dismiss();
        Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        // Request code 108 identifies this launch when its result comes back to
        // NavigationActivity.
        activity.startActivityForResult(intent, 108);
    }
}

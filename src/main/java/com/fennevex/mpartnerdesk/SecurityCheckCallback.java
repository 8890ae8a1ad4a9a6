/*
 * Bottom-dialog callback for NavigationActivity's app-security prompt. Selecting only dismisses
 * the dialog. Deselecting writes the "isAppSecured" preference: it stores "Y" and shows the
 * security-enabled dialog when enabledOnly is false, or stores "N" and shows a disabled notice
 * when it is true.
 */
package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.ItemCallback2;
import com.fennevex.mpartnerdesk.dialog.BottomDialog;

class SecurityCheckCallback implements ItemCallback2 {

    final NavigationActivity activity;
    final boolean enabledOnly;

    SecurityCheckCallback(final NavigationActivity activity, final boolean enabledOnly){
        this.activity = activity;
        this.enabledOnly = enabledOnly;
    }

@Override
    public void onItemSelected(final BottomDialog dialog) {
        dialog.dismiss();
    }

@Override
    public void onItemDeselected(final BottomDialog dialog) {
        if(!enabledOnly){
            AppUtils2.putDefaultString("isAppSecured","Y", activity);
            activity.showSecurityEnabledDialog();
        }
        else{
            AppUtils2.putDefaultString("isAppSecured","N", activity);
            AppUtils.showMessageDialog(activity,activity.getString(R.string.security_alert_title),
                    activity.getString(R.string.disabled_security));
        }
    }
}

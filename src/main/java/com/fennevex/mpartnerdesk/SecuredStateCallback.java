/*
 * Responds to a bottom dialog about app security: selecting closes it and stores "N" under the
 * isAppSecured default, while deselecting closes it and asks the activity to check keyguard
 * security.
 */
package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.ItemCallback2;
import com.fennevex.mpartnerdesk.dialog.BottomDialog;

class SecuredStateCallback implements ItemCallback2 {

    private final NavigationActivity activity;

    SecuredStateCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(BottomDialog item) {
        item.dismiss();
        AppUtils2.putDefaultString("isAppSecured", "N", activity);
    }

    @Override
    public void onItemDeselected(BottomDialog item) {
        item.dismiss();
        activity.checkKeyguardSecurity();
    }
}

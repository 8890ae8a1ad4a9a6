/*
 * Dialog button handler that opens the store page of a fixed companion app package through
 * AppUtils2.openPlayStore, leaving the dialog to its default handling.
 */
package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class OpenESignStoreListener implements DialogInterface.OnClickListener {
    final NavigationActivity activity;
    OpenESignStoreListener(NavigationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils2.openPlayStore(activity, "com.fennevex.esign");
    }
}

/*
 * Click handler that passes the app's own package name and the UpdateAppActivity to
 * AppUtils2.openPlayStore.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class UpdateAppClickListener implements View.OnClickListener {

    final UpdateAppActivity activity;

    UpdateAppClickListener(UpdateAppActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils2.openPlayStore(activity, activity
                .getApplicationContext().getPackageName());
    }
}

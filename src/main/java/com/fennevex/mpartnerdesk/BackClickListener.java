/*
 * Click handler that performs the activity's back navigation and then sets the window's soft input
 * mode to always hidden, so the keyboard stays down on the screen shown after going back.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.view.WindowManager;

class BackClickListener implements View.OnClickListener {
    final NavigationActivity activity;

    BackClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}

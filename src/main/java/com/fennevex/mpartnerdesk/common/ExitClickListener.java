/*
 * Exit button handler for HelperScreen: stores BuddyCounter as 6, returns result code 101 with
 * ExitKey set to Close, and finishes the screen.
 */
package com.fennevex.mpartnerdesk.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final HelperScreen helperScreen;
    final SharedPreferences prefs;

    ExitClickListener(HelperScreen helperScreen, SharedPreferences sharedPreferences) {
        this.helperScreen = helperScreen;
        this.prefs = sharedPreferences;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("BuddyCounter", 6);
        // commit writes synchronously, so the counter is stored before the screen closes.
        editor.commit();
        Intent i = new Intent();
        i.putExtra("ExitKey", "Close");
        this.helperScreen.setResult(101, i);
        this.helperScreen.finish();
    }
}

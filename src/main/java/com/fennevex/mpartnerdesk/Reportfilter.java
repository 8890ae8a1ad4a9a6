/*
 * Shows the report filter layout, sets the "firstreport" flag in default shared preferences to
 * false, and closes on a touch that no child view handles.
 */
package com.fennevex.mpartnerdesk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

public class Reportfilter extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reportfilter);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("firstreport", false);
        // commit() writes synchronously, so the flag is stored before onCreate returns.
        editor.commit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Finishing here lets a tap anywhere not handled by a view close the screen.
        this.finish();
        return super.onTouchEvent(event);
    }
}

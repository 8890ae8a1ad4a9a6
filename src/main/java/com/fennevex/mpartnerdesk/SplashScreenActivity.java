/*
 * Shows the splash layout, starts a SplashThread with this activity, and provides the routing
 * step: the navigation screen when "AutoLogin" parses as true, otherwise the login screen. Each
 * branch finishes the splash after starting the next screen.
 */
package com.fennevex.mpartnerdesk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.fennevex.mpartnerdesk.common.AppUtils2;

public class SplashScreenActivity extends AppCompatActivity {
    private static final String logTag = "SplashScreenActivity";

    final void navigateNext() {
        // Boolean.parseBoolean is true only for "true" in any letter case, so any other stored
        // value goes on to the login branches.
        if (Boolean.parseBoolean(AppUtils2.getDefaultString("AutoLogin", this))) {
            startActivity(new Intent(this, NavigationActivity.class));
            finish();
        } else if (AppUtils2.getDefaultString("flgforlogout", getApplicationContext()).equals("true")) {
            AppUtils2.setCurrentLabel("Login");
            AppUtils2.putDefaultString("flgforlogout", "false", getApplicationContext());
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            AppUtils2.setCurrentLabel("Login");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splas);
        Log.d(logTag, "Called:");
        new SplashThread(this).start();
    }
}

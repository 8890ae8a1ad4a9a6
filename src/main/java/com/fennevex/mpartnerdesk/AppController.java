package com.fennevex.mpartnerdesk;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AppController extends b.m.b_2 {

    private static FirebaseAnalytics firebaseAnalytics = null;
    private static AppController instance;
    public synchronized FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null && isDefaultAppInitialized()) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        b.m.a_2.a(this);
    }

    protected boolean isDefaultAppInitialized() {
        boolean initialized = false;

        try {
            if (c.c.b.d_2.a("[DEFAULT]") != null) {
                initialized = true;
            }
        } catch (IllegalStateException e) {
            // the default app has not been set up yet
        }

        return initialized;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Context context = getApplicationContext();

        c.c.b.f_2.a_2 optionsBuilder = new c.c.b.f_2.a_2();
        optionsBuilder.d(getString(R.string.fa_project_id));
        optionsBuilder.c(getString(R.string.fa_database_url));
        optionsBuilder.b(getString(R.string.fa_app_id));
        optionsBuilder.a(getString(R.string.fa_api_key));

        c.c.b.d_2.a(context, optionsBuilder.a(), "[DEFAULT]");

        // Second app, registered under the FCM instance name
        Context fcmContext = getApplicationContext();
        c.c.b.f_2.a_2 fcmOptionsBuilder = new c.c.b.f_2.a_2();
        fcmOptionsBuilder.d(getString(R.string.fcm_project_id));
        fcmOptionsBuilder.c(getString(R.string.fcm_database_url));
        fcmOptionsBuilder.b(getString(R.string.fcm_app_id));
        fcmOptionsBuilder.a(getString(R.string.fcm_api_key));

        c.c.b.d_2.a(fcmContext, fcmOptionsBuilder.a(), getString(R.string.fcm_instance_name));
    }

}

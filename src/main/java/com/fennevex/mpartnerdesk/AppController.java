/*
 * Application class that installs MultiDex and sets up two Firebase apps on start: the default
 * app, and a second one registered under a name taken from resources. Each app is built from
 * string resources holding its project id, database URL, application id and API key.
 * FirebaseAnalytics is created lazily, and only once the default app exists. onCreate also stores
 * a static reference to the running instance.
 */
package com.fennevex.mpartnerdesk;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AppController extends androidx.multidex.MultiDexApplication {

    /**
     * Static field that stays null until getFirebaseAnalytics first succeeds.
     */
    private static FirebaseAnalytics firebaseAnalytics = null;
    private static AppController instance;
    /**
     * Synchronized so that concurrent callers create at most one instance. It returns null while
     * the default app is not yet initialized.
     */
    public synchronized FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null && isDefaultAppInitialized()) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context attaches, which is before onCreate
        // runs.
        androidx.multidex.MultiDex.install(this);
    }

    protected boolean isDefaultAppInitialized() {
        boolean initialized = false;

        try {
            // FirebaseApp.getInstance throws IllegalStateException when no app has this name, and
            // the catch below treats that as not initialized.
            if (com.google.firebase.FirebaseApp.getInstance("[DEFAULT]") != null) {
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

        com.google.firebase.FirebaseOptions.Builder optionsBuilder = new com.google.firebase.FirebaseOptions.Builder();
        optionsBuilder.setProjectId(getString(R.string.fa_project_id));
        optionsBuilder.setDatabaseUrl(getString(R.string.fa_database_url));
        optionsBuilder.setApplicationId(getString(R.string.fa_app_id));
        optionsBuilder.setApiKey(getString(R.string.fa_api_key));

        // Registering under the default name is what lets isDefaultAppInitialized, and so
        // getFirebaseAnalytics, find this app later.
        com.google.firebase.FirebaseApp.initializeApp(context, optionsBuilder.build(), "[DEFAULT]");

        // Second app, registered under the FCM instance name
        Context fcmContext = getApplicationContext();
        com.google.firebase.FirebaseOptions.Builder fcmOptionsBuilder = new com.google.firebase.FirebaseOptions.Builder();
        fcmOptionsBuilder.setProjectId(getString(R.string.fcm_project_id));
        fcmOptionsBuilder.setDatabaseUrl(getString(R.string.fcm_database_url));
        fcmOptionsBuilder.setApplicationId(getString(R.string.fcm_app_id));
        fcmOptionsBuilder.setApiKey(getString(R.string.fcm_api_key));

        com.google.firebase.FirebaseApp.initializeApp(fcmContext, fcmOptionsBuilder.build(), getString(R.string.fcm_instance_name));
    }

}

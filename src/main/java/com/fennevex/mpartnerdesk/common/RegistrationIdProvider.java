/*
 * Asks the Firebase app named by the fcm_instance_name resource for its instance token and returns
 * whatever token is cached so far. The first call normally returns "", because
 * FirebaseTokenCallback fills the field later.
 */
package com.fennevex.mpartnerdesk.common;

import android.content.Context;

import com.fennevex.mpartnerdesk.R;
import com.google.firebase.iid.FirebaseInstanceId;

public class RegistrationIdProvider {

    /**
     * Written by FirebaseTokenCallback on each successful token fetch.
     */
    String serverRegId = "";

    // The token arrives asynchronously; the value returned is the last one received.
    public String getServerRegId(final Context context) {
        AppUtils2.logError("ApplicationInfo", "getServerRegId");
        FirebaseInstanceId.getInstance(com.google.firebase.FirebaseApp.getInstance(context.getString(R.string.fcm_instance_name))).getInstanceId().addOnCompleteListener
                (new FirebaseTokenCallback(this, context));
        return serverRegId;
    }

}

/*
 * Completion listener for a Firebase instance-id request. On success it copies the token into the
 * owning RegistrationIdProvider and into NotificationHelper.defaultValue, and logs it. A non-empty
 * token is also saved under the "serverRegId" default. A failed task changes nothing.
 */
package com.fennevex.mpartnerdesk.common;

import android.content.Context;

class FirebaseTokenCallback implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.iid.InstanceIdResult> {
    final Context context;
    final RegistrationIdProvider owner;

    FirebaseTokenCallback(RegistrationIdProvider owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.iid.InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            return;
        }
        owner.serverRegId = task.getResult().getToken();
        NotificationHelper.defaultValue = task.getResult().getToken();
        AppUtils2.logError("FirebaseInstanceId", owner.serverRegId);
        if (!owner.serverRegId.isEmpty()) {
            AppUtils2.putDefaultString("serverRegId", owner.serverRegId, context);
        }
    }
}

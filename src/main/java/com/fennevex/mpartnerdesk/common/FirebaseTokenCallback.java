package com.fennevex.mpartnerdesk.common;

import android.content.Context;

/**
 * On success, stores the token in the owner and in NotificationHelper.defaultValue. It is
 * persisted only when non-empty.
 */
class FirebaseTokenCallback implements c.c.a.b.h.c_2<com.google.firebase.iid.a_2> {
    final Context context;
    final RegistrationIdProvider owner;

    FirebaseTokenCallback(RegistrationIdProvider owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void a(c.c.a.b.h.h<com.google.firebase.iid.a_2> task) {
        // A failed task leaves every earlier value untouched.
        if (!task.e()) {
            return;
        }
        owner.serverRegId = task.b().a();
        NotificationHelper.defaultValue = task.b().a();
        AppUtils2.logError("FirebaseInstanceId", owner.serverRegId);
        if (!owner.serverRegId.isEmpty()) {
            AppUtils2.putDefaultString("serverRegId", owner.serverRegId, context);
        }
    }
}

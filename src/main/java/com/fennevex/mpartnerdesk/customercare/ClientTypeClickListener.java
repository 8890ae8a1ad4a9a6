/*
 * Dialog button handler that picks a password action by its stored type: "client" sends a password
 * mail, and any other value, including null, queries the login password.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.content.DialogInterface;

class ClientTypeClickListener implements DialogInterface.OnClickListener {
    final PasswordResetFragment receiver;
    final String type;

    ClientTypeClickListener(PasswordResetFragment receiver, String type) {
        this.receiver = receiver;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ("client".equals(type))
            receiver.sendPasswordMail();
        else
            receiver.queryLoginPassword();
    }
}

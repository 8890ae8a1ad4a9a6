/*
 * Dialog button handler that only closes the dialog whose button was pressed, with no other
 * effect.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final PasswordResetFragment receiver;

    DismissClickListener(PasswordResetFragment receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

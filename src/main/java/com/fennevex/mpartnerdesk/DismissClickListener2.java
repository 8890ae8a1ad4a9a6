/*
 * Dialog button handler that closes the dialog whose button was clicked, with no other effect.
 */
package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;
import dialogs.DialogHolder;

class DismissClickListener2 implements DialogInterface.OnClickListener {

    private final DialogHolder dialogHolder;

    DismissClickListener2(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

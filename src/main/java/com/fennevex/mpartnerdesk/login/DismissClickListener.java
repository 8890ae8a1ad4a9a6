/*
 * Closes whichever dialog delivered the click, whatever button was pressed. LoginResponseHandler
 * sets it as the Close button of its HTML message dialog.
 */
package com.fennevex.mpartnerdesk.login;

import android.content.DialogInterface;

/**
 * Click listener that dismisses an active dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    private final LoginResponseHandler owner;

    DismissClickListener(final LoginResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

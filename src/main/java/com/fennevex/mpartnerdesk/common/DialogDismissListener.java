/*
 * Dismiss listener bound to a FillComboDialog; its onDismiss takes no action, so this listener
 * changes none of that dialog's state.
 */
package com.fennevex.mpartnerdesk.common;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final FillComboDialog comboDialog;

    DialogDismissListener(FillComboDialog fillComboDialog) {
        this.comboDialog = fillComboDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
    }
}

/*
 * Negative-button handler for DialogHelper.showConfirm that dismisses the helper's stored dialog
 * field rather than the clicked dialog, so that field must still hold the confirm dialog.
 */
package com.fennevex.mpartnerdesk.common;

import android.content.DialogInterface;

class CloseDialogOkListener implements DialogInterface.OnClickListener {
    final DialogHelper dialogHelper;

    CloseDialogOkListener(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.dialogHelper.dialog.dismiss();
    }
}

/*
 * Click handler for the OK button of DialogHelper's message dialogs; it dismisses the dialog that
 * delivered the click, which arrives as the dialog argument.
 */
package com.fennevex.mpartnerdesk.common;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener {
    final DialogHelper dialogHelper;

    CloseDialogClickListener(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

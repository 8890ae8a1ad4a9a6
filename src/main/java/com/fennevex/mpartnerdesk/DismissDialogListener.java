/*
 * Dialog button handler whose only effect is to dismiss the dialog, leaving the activity
 * untouched.
 */
package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final NavigationActivity activity;
    DismissDialogListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

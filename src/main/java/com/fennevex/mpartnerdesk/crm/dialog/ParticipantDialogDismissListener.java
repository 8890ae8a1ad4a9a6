/*
 * A dismiss callback that keeps a reference to the task form but takes no action when the dialog
 * closes.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.content.DialogInterface;

class ParticipantDialogDismissListener implements DialogInterface.OnDismissListener {
    private final CrmTaskFormFragment fragment;

    ParticipantDialogDismissListener(CrmTaskFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}

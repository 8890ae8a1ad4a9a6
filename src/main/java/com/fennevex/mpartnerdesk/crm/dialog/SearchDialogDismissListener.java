/*
 * Dismiss callback holding the task form fragment; closing the dialog runs its empty onDismiss, so
 * nothing changes.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.content.DialogInterface;

class SearchDialogDismissListener implements DialogInterface.OnDismissListener {
    private final CrmTaskFormFragment fragment;

    SearchDialogDismissListener(CrmTaskFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}

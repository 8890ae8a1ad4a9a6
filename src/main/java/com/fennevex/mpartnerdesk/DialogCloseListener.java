package com.fennevex.mpartnerdesk;

import android.view.View;

// Listener to dismiss the dialog on clicking close icon
class DialogCloseListener implements View.OnClickListener {
    final NotesDialogFragment dialog;
    DialogCloseListener(NotesDialogFragment dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener {
    final SyncFragment fragment;

    DismissClickListener3(SyncFragment syncFragment) {
        this.fragment = syncFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Closes the dialog and nothing else, whichever button was pressed.
        dialogInterface.dismiss();
    }
}

package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final ElssStatementFragment owner;

    ExitDialogListener(ElssStatementFragment elssStatementFragment) {
        this.owner = elssStatementFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Goes back only when not in default mode; the dialog is closed either way.
        if (!owner.isDefaultMode) {
            owner.getActivity().onBackPressed();
        }
        dialogInterface.dismiss();
    }
}

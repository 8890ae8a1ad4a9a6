/*
 * Dialog button handler that goes back from the group email statement screen unless the fragment's
 * isFreshRequest flag is set, and dismisses the dialog in both cases.
 */
package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;

class ConfirmBackListener implements DialogInterface.OnClickListener {
    final GroupEmailStatementFragment host;
    ConfirmBackListener(GroupEmailStatementFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!host.isFreshRequest) {
            host.getActivity().onBackPressed();
        }
        dialog.dismiss();
    }
}

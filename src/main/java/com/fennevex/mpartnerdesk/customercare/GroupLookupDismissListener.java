/*
 * Refreshes the password-reset fragment after a group lookup dialog closes: the group search field
 * shows the stored "groupnamesearch" value and groupCode takes the stored "groupidsearch" value,
 * both read through AppUtils2.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.content.DialogInterface;
import com.fennevex.mpartnerdesk.common.AppUtils2;

class GroupLookupDismissListener implements DialogInterface.OnDismissListener {
    final PasswordResetFragment receiver;

    GroupLookupDismissListener(PasswordResetFragment fragment) {
        this.receiver = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.receiver.searchGroupView.setText(AppUtils2.getDefaultString("groupnamesearch", this.receiver.getActivity()));
        this.receiver.groupCode = AppUtils2.getDefaultString("groupidsearch", receiver.getActivity());
    }
}

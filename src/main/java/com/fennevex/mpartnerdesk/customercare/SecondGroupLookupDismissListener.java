/*
 * Does the same refresh as the password-reset variant, for the queries fragment: when the dialog
 * is dismissed, groupText gets the stored "groupnamesearch" value and groupCode the
 * "groupidsearch" value, both via AppUtils2.getDefaultString.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.content.DialogInterface;
import com.fennevex.mpartnerdesk.common.AppUtils2;

class SecondGroupLookupDismissListener implements DialogInterface.OnDismissListener {
    final RegisteredQueriesFragment receiver;

    SecondGroupLookupDismissListener(RegisteredQueriesFragment receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.receiver.groupText.setText(AppUtils2.getDefaultString("groupnamesearch", this.receiver.getActivity()));
        this.receiver.groupCode = AppUtils2.getDefaultString("groupidsearch", this.receiver.getActivity());
    }
}

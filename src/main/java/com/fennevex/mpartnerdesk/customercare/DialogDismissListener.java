package com.fennevex.mpartnerdesk.customercare;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.common.AppUtils2;

/**
 * Copies the group picked in the search dialog from the saved defaults into the form. A picked
 * group then loads its investors into the investor spinner.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final SendQueryFragment fragment;

    DialogDismissListener(SendQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.hideKeyboard();
        fragment.groupLabel.setText(AppUtils2.getDefaultString("groupnamesearch",
                fragment.getActivity()));
        fragment.groupCode = AppUtils2.getDefaultString("groupidsearch", fragment.getActivity());
        // Closing the dialog without a pick leaves the code empty, and nothing is requested.
        if (!"".equals(fragment.groupCode)) {
            fragment.loadInvestorGroups();
        }
    }
}

/*
 * Runs on dialog dismissal, and acts only when it was built with the key "spinvestor". It shows
 * the investor name saved under "invNamesearch" and takes the code saved under "invCodesearch" as
 * both code and ucc. It then asks the fragment to fetch UCC details for that code.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class InvestorDismissListener implements DialogInterface.OnDismissListener {
    InvestorDismissListener(final PasswordResetFragment fragment, final String viewType) {
        this.fragment = fragment;
        this.investorKey = viewType;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if ("spinvestor".equals(investorKey)) {
            fragment.investorView.setText(AppUtils2.getDefaultString("invNamesearch",
                                          fragment.getActivity()));

            fragment.code = AppUtils2.getDefaultString("invCodesearch",
                                                       fragment.getActivity());

            fragment.ucc = fragment.code;
            // An empty code skips the fetchUccDetails call, but the name and the cleared code are
            // still applied.
            if (!"".equalsIgnoreCase(fragment.ucc)) {
                fragment.fetchUccDetails();
            }
        }
    }

    final PasswordResetFragment fragment;
    final String investorKey;
}

package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;

class GroupSearchDismissListener2 implements DialogInterface.OnDismissListener {
    final ElssStatementFragment fragment;

    GroupSearchDismissListener2(ElssStatementFragment elssStatementFragment) {
        this.fragment = elssStatementFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Texts and group id are reloaded from stored defaults, whatever the dialog did.
        AppConstants.defaultEmailLoaded = false;
        fragment.groupSearchText.setText(AppUtils2.getDefaultString("groupnamesearch", fragment.getActivity()));
        fragment.userNameText.setText(AppUtils2.getDefaultString("groupnamesearch", fragment.getActivity()));
        fragment.groupCode = AppUtils2.getDefaultString("groupidsearch", fragment.getActivity());
        // An empty stored group id means nothing was chosen, so no reload.
        if (!fragment.groupCode.equals("")) {
            fragment.loadInvestors();
        }
    }
}

/*
 * When the dialog it is attached to is dismissed, it copies the group name and group id saved
 * under the "groupnamesearch" and "groupidsearch" preferences into the fragment's searchGroupView
 * and selectedGroup, so the chosen group reaches the fragment through those preferences.
 */
package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class SearchDialogDismissListener implements DialogInterface.OnDismissListener {
    final GroupResetPasswordFragment parentFragment;

    SearchDialogDismissListener(GroupResetPasswordFragment fragment) {
        parentFragment = fragment;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        parentFragment.searchGroupView.setText(AppUtils2.getDefaultString("groupnamesearch", parentFragment.getActivity()));
        parentFragment.selectedGroup = AppUtils2.getDefaultString("groupidsearch", parentFragment.getActivity());
    }
}

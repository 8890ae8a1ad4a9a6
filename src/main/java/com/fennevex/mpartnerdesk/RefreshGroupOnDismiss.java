/*
 * When the group search dialog closes, marks the report as not loaded, shows the saved group name
 * in both the group and user name views and takes the saved group id. A non-empty id makes the
 * fragment request the group list; an empty one stops there.
 */
package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;

class RefreshGroupOnDismiss implements DialogInterface.OnDismissListener {
    final GroupEmailStatementFragment host;
    RefreshGroupOnDismiss(GroupEmailStatementFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is cleared on every dismiss, even when no group id was saved.
        AppConstants.isReportLoaded = false;
        host.groupNameTextView.setText(AppUtils2.getDefaultString("groupnamesearch", host.getActivity()));
        host.userNameTextView.setText(AppUtils2.getDefaultString("groupnamesearch", host.getActivity()));
        host.groupCode = AppUtils2.getDefaultString("groupidsearch", host.getActivity());
        if (!host.groupCode.equals("")) {
            host.requestGroupList();
        }
    }
}

/*
 * Runs when the group search dialog closes. It copies the chosen group's name and id from the
 * "groupnamesearch" and "groupidsearch" keys into the fragment. If a real group was picked, it
 * then sends a "selectGroup" request, whose reply fills the investor spinner in onResult.
 */
package com.fennevex.mpartnerdesk.stpreport.view;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class GroupDialogDismissListener implements DialogInterface.OnDismissListener {

    final StpValuationFragment fragment;

    GroupDialogDismissListener(StpValuationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.groupNameText.setText(AppUtils2.getDefaultString("groupnamesearch", fragment.getActivity()));
        fragment.groupCode = AppUtils2.getDefaultString("groupidsearch", fragment.getActivity());

        // Load the investors of the chosen group
        if (!fragment.groupCode.equals("") && !fragment.groupCode.equalsIgnoreCase("selectGroup")) {
            HttpRequestTask groupTask = new HttpRequestTask();
            groupTask.setUrl(AppUtils2.mobApp4Url);
            groupTask.setContext(fragment.getActivity());
            groupTask.setType("selectGroup");
            groupTask.setListener(fragment);
            groupTask.setShowProgress(true);
            groupTask.setParams(fragment.buildGroupInvestorParams());
            groupTask.execute(new String[]{""});
        }
    }
}

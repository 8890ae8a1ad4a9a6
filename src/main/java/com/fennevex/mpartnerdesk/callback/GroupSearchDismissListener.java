/*
 * Runs when the group search dialog closes. It copies the chosen group name and id from
 * preferences into the fragment's label and groupCode, then, if a real group was chosen, asks the
 * server for its "selectgroup" data with a progress indicator.
 */
package com.fennevex.mpartnerdesk.callback;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class GroupSearchDismissListener implements DialogInterface.OnDismissListener {
    final SipReportFragment fragment;

    GroupSearchDismissListener(SipReportFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.fragment.selGroupTextView.setText(AppUtils2.getDefaultString("groupnamesearch", this.fragment.getActivity()));

        fragment.groupCode = AppUtils2.getDefaultString("groupidsearch",fragment.getActivity());

        // An empty id or the "selectGroup" placeholder (any case) skips the request, leaving only
        // the label update.
        if (!fragment.groupCode.equals("") && !fragment.groupCode.equalsIgnoreCase("selectGroup")) {
            HttpRequestTask httpRequestTask = new HttpRequestTask();
            httpRequestTask.setUrl(AppUtils2.mobApp4Url);
            httpRequestTask.setContext(fragment.getActivity());
            httpRequestTask.setType("selectgroup");
            httpRequestTask.setListener(fragment.parentScreen);
            httpRequestTask.setShowProgress(Boolean.valueOf(true));
            httpRequestTask.setParams(fragment.buildRequestParams("invester"));
            httpRequestTask.execute(new String[]{""});
        }
    }
}

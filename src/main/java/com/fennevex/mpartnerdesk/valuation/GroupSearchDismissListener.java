/*
 * When the group search dialog closes, shows the group name and takes the group id left in stored
 * defaults, then asks the server for the account menu of that group.
 */
package com.fennevex.mpartnerdesk.valuation;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class GroupSearchDismissListener implements DialogInterface.OnDismissListener {
    final ValuationReportFragment fragment;

    GroupSearchDismissListener(ValuationReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.groupTextView.setText(AppUtils2.getDefaultString("groupnamesearch", fragment.getActivity()));
        fragment.groupCode = AppUtils2.getDefaultString("groupidsearch", fragment.getActivity());
        // An empty id, or the placeholder selectGroup in any letter case, means no group was
        // chosen, so no request is sent.
        if (!TextUtils.isEmpty(fragment.groupCode) && !fragment.groupCode.equalsIgnoreCase("selectGroup")) {
            HttpRequestTask groupRequest = new HttpRequestTask();
            groupRequest.setUrl(AppUtils2.mobApp4Url);
            groupRequest.setContext(fragment.getActivity());
            groupRequest.setType("selectgroup");
            groupRequest.setListener(fragment);
            groupRequest.setShowProgress(true);
            groupRequest.setParams(fragment.buildAccountMenuParams());
            groupRequest.execute("");
        }
    }
}

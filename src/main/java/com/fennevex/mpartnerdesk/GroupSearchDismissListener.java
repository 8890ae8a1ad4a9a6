/*
 * When the group search dialog closes, reads groupnamesearch and groupidsearch from the defaults
 * into the search field and groupCode. If an id is present, a request tagged "selectgroup" is sent
 * with progress shown and the fragment's params built for "invester", and the error text is
 * hidden.
 */
package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class GroupSearchDismissListener implements DialogInterface.OnDismissListener {
    final AccountInsightFragment host;
    GroupSearchDismissListener(AccountInsightFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.groupSearchText.setText(AppUtils2.getDefaultString("groupnamesearch", host.getActivity()));
        host.groupCode = AppUtils2.getDefaultString("groupidsearch", host.getActivity());
        // An empty id skips the request and leaves the list as it was.
        if (!host.groupCode.equals("")) {
            host.request = new HttpRequestTask();
            host.request.setUrl(AppUtils2.mobApp4Url);
            host.request.setContext(host.getActivity());
            host.request.setType("selectgroup");
            host.request.setListener(host.hostFragment);
            ArrayList<NameValuePair> paramList = new ArrayList<>();
            paramList = host.buildRequestParams("invester");
            host.request.setShowProgress(true);
            host.request.setParams(paramList);
            host.request.execute("");
            host.errorText.setVisibility(View.GONE);
        }
    }
}

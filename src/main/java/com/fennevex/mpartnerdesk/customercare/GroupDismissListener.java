/*
 * Runs when the group-search dialog closes. It reads the group name and id that were saved as app
 * default strings and shows the name in groupText. If an id is present, it starts a "selectgroup"
 * HTTP request whose result goes to the fragment's host listener.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

class GroupDismissListener implements DialogInterface.OnDismissListener {
    final SoaDownloadFragment fragment;

    GroupDismissListener(SoaDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.groupText.setText(AppUtils2.getDefaultString(
                "groupnamesearch", fragment.getActivity()));
        fragment.groupCode = AppUtils2.getDefaultString("groupidsearch",
                fragment.getActivity());
        // An empty id means no group was picked, so no request is sent. groupCode still becomes
        // empty, and the text field shows whatever name string was stored.
        if (!fragment.groupCode.equals("")) {
            fragment.httpTask = new HttpRequestTask();
            fragment.httpTask.setUrl(AppUtils2.mobApp4Url);
            fragment.httpTask.setContext(fragment.getActivity());
            fragment.httpTask.setType("selectgroup");
            fragment.httpTask.setListener(fragment.host);
            ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
            // The query parameters come from the fragment's builder using the "invester" key.
            nvp = fragment.buildParams("invester");
            fragment.httpTask.setShowProgress(true);
            fragment.httpTask.setParams(nvp);
            fragment.httpTask.execute("");
        }
    }
}

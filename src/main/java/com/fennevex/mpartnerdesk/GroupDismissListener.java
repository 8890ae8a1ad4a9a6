/*
 * When the group search dialog closes, reads the chosen group name and id from default
 * preferences, shows the name in the search field and keeps the id on the FormActivity. A
 * non-empty id starts a selectgroup request whose parameters come from buildRequestParams, and its
 * replies go to the activity's fragment.
 */
package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class GroupDismissListener implements DialogInterface.OnDismissListener {

    final FormActivity owner;
    GroupDismissListener(FormActivity formActivity) {
        owner = formActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.groupSearchView.setText(AppUtils2.getDefaultString(
                "groupnamesearch", owner.getAppContext()));
        owner.groupCode = AppUtils2.getDefaultString(
                "groupidsearch", owner.getAppContext());
        // An empty id still updates the field text but sends no request.
        if (!owner.groupCode.equals("")) {
            owner.httpTask = new HttpRequestTask();
            owner.httpTask.setUrl(AppUtils2.mobApp4Url);
            owner.httpTask.setContext(owner.getAppContext());
            owner.httpTask.setType("selectgroup");
            owner.httpTask.setListener(owner.fragment);
            ArrayList<NameValuePair> params = new ArrayList<>();
            // The new empty list is replaced right away by the parameters built for "invester" and
            // page 0.
            params = owner.buildRequestParams(
                    "invester", 0);
            owner.httpTask.setShowProgress(true);
            owner.httpTask.setParams(params);
            owner.httpTask.execute("");
        }
    }
}

/*
 * Handles a click on a confirmation dialog for GroupResetPasswordFragment by sending a "sendmail"
 * request. Whichever button is pressed, it stores a new HttpRequestTask in the fragment's
 * serverTask, points it at mobApp4Url with the fragment's hostFragment as listener, fills the
 * fragment's requestParams from buildRequestParams("sendmail"), turns on the progress display and
 * executes it.
 */
package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.common.AppUtils2;

import java.util.ArrayList;

class ResetConfirmListener implements DialogInterface.OnClickListener {
    final GroupResetPasswordFragment parentFragment;

    ResetConfirmListener(GroupResetPasswordFragment fragment) {
        parentFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentFragment.serverTask = new com.fennevex.mpartnerdesk.httpcall.HttpRequestTask();
        parentFragment.serverTask.setUrl(AppUtils2.mobApp4Url);
        parentFragment.serverTask.setContext(parentFragment.getActivity());
        parentFragment.serverTask.setType("sendmail");
        parentFragment.serverTask.setListener(parentFragment.hostFragment);
        parentFragment.requestParams = new ArrayList<>();
        parentFragment.requestParams = parentFragment.buildRequestParams("sendmail");
        parentFragment.serverTask.setShowProgress(true);
        parentFragment.serverTask.setParams(parentFragment.requestParams);
        parentFragment.serverTask.execute("");
    }
}

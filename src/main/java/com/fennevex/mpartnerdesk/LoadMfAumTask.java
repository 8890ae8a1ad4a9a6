/*
 * Runnable that sends StopCloseRegFailFragment's "loadMfAum" request to AppUtils2.mobApp4Url,
 * showing progress and routing the reply to the fragment's listener. The params come from
 * buildParams(0) and are kept on the fragment, and isNewSearch is set to true once the request has
 * started.
 */
package com.fennevex.mpartnerdesk;

import java.util.ArrayList;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class LoadMfAumTask implements Runnable {
    final StopCloseRegFailFragment owner;

    LoadMfAumTask(final StopCloseRegFailFragment f){
        owner=f;
    }

    @Override
    public void run() {
        owner.httpTask = new HttpRequestTask();
        owner.httpTask.setUrl(AppUtils2.mobApp4Url);
        owner.httpTask.setContext(owner.getHostActivity());
        owner.httpTask.setType("loadMfAum");
        owner.httpTask.setListener(owner.fragment);
        owner.requestParams = new ArrayList<>();
        owner.requestParams = owner.buildParams(0);
        owner.httpTask.setShowProgress(true);
        owner.httpTask.setParams(owner.requestParams);
        owner.httpTask.execute("");
        owner.isNewSearch = true;
    }
}

/*
 * Runnable that starts the report fragment's Traxn_inreport request with parameters built for "0",
 * showing progress and reporting to parentFragment. The parameters are stored on the fragment as
 * requestParams, and firstLoad is set to true right after the request starts.
 */
package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class ReportLoadRunnable implements Runnable {


    final FundzTraxReportFragment owner;
    ReportLoadRunnable(FundzTraxReportFragment fragment) {

        owner = fragment;
    }

    @Override
    public void run() {
        owner.httpTask =
                new HttpRequestTask();

        owner.httpTask.setUrl(AppUtils2.mobApp4Url);
        owner.httpTask.setContext(owner.getAppContext());
        owner.httpTask.setType("Traxn_inreport");
        owner.httpTask.setListener(owner.parentFragment);
        owner.requestParams = owner
                .buildRequestParams("0");
        owner.httpTask.setShowProgress(true);
        owner.httpTask.setParams(owner.requestParams);
        owner.httpTask.execute("");
        owner.firstLoad = true;
    }

}

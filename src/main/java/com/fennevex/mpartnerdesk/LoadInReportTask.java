package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

/**
 * Requests page "0" of the processed report. expectTotal is set before the request starts, so it
 * is already true when the result arrives.
 */
class LoadInReportTask implements Runnable{
    final ProcessedReportFragment owner;

    LoadInReportTask(final ProcessedReportFragment f){
        owner = f;
    }

    @Override
    public void run(){
        owner.expectTotal = true;
        owner.requestTask = new HttpRequestTask();
        owner.requestTask.setUrl(AppUtils2.mobApp4Url);
        owner.requestTask.setContext(owner.getHostActivity());
        owner.requestTask.setType("Process_inreport");
        owner.requestTask.setListener(owner.owner);
        owner.requestParams = owner.buildRequestParams("0");
        owner.requestTask.setShowProgress(true);
        owner.requestTask.setParams(owner.requestParams);
        owner.requestTask.execute("");
    }
}

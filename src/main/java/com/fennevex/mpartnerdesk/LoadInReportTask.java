/*
 * Runnable that sends ProcessedReportFragment's "Process_inreport" request to AppUtils2.mobApp4Url
 * with a progress indicator and routes replies to owner.owner. It sets expectTotal first and
 * stores both the task and the params from buildRequestParams("0") on the fragment.
 */
package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class LoadInReportTask implements Runnable{
    final ProcessedReportFragment owner;

    LoadInReportTask(final ProcessedReportFragment f){
        owner = f;
    }

    @Override
    public void run(){
        owner.expectTotal = true;
        owner.mantask = new HttpRequestTask();
        owner.mantask.setUrl(AppUtils2.mobApp4Url);
        owner.mantask.setContext(owner.getHostActivity());
        owner.mantask.setType("Process_inreport");
        owner.mantask.setListener(owner.owner);
        owner.namevaluepairs = owner.buildRequestParams("0");
        owner.mantask.setShowProgress(true);
        owner.mantask.setParams(owner.namevaluepairs);
        owner.mantask.execute("");
    }
}

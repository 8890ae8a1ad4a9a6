/*
 * Runnable that sends SipFreshReportFragment's "loadMfAum" request with a progress indicator,
 * using the parameters from buildRequestParams(0). The response reaches hostFragment's onResult
 * under that type.
 */
package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

class MfAumLoadTask implements Runnable {
   final SipFreshReportFragment fragment;

   MfAumLoadTask(SipFreshReportFragment sipFreshReportFragment) {
       this.fragment = sipFreshReportFragment;
   }

   @Override
   public void run() {
       this.fragment.httpTask = new HttpRequestTask();
       this.fragment.httpTask.setUrl(AppUtils2.mobApp4Url);
       this.fragment.httpTask.setContext(this.fragment.getActivity());
       this.fragment.httpTask.setType("loadMfAum");
       this.fragment.httpTask.setListener(this.fragment.hostFragment);
       this.fragment.requestParams = new ArrayList<NameValuePair>();
       // This replaces the empty list created on the line before.
       this.fragment.requestParams = this.fragment.buildRequestParams(0);
       this.fragment.httpTask.setShowProgress(true);
       this.fragment.httpTask.setParams(this.fragment.requestParams);
       this.fragment.httpTask.execute("");
       // initialLoad becomes true as soon as the request starts, not when its response arrives.
       this.fragment.initialLoad = true;
   }
}

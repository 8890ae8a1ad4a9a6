/*
 * Runnable that sends a "loadMfAum" request for the owning RenewalFragment with progress shown,
 * using buildRenewalParams(0) and the fragment's callback listener, then marks fromGoButton true.
 */
package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

class MfAumLoader implements Runnable{
  final RenewalFragment owner;
  MfAumLoader(RenewalFragment owner){
	  this.owner=owner;
  }
  @Override
  public void run() {
		owner.httpTask=new HttpRequestTask();
		owner.httpTask.setUrl(AppUtils2.mobApp4Url);
		owner.httpTask.setContext(owner.getActivity());
		owner.httpTask.setType("loadMfAum");
		owner.httpTask.setListener(owner.callbackListener);
		owner.requestParams=new ArrayList<NameValuePair>();
		owner.requestParams=owner.buildRenewalParams(0);
		owner.httpTask.setShowProgress(true);
		owner.httpTask.setParams(owner.requestParams);
		owner.httpTask.execute("");
		// The flag is set only after execute has been called, so it marks a request already sent.
		owner.fromGoButton=true;
  }
}

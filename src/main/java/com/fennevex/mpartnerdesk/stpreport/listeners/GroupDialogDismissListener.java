/*
 * When the group picker dialog closes, shows the group name left in preferences and copies the
 * group id onto the fragment. For a real selection it then sends a "selectgroup" request whose
 * reply goes to the fragment's callbackHost.
 */
package com.fennevex.mpartnerdesk.stpreport.listeners;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

class GroupDialogDismissListener implements DialogInterface.OnDismissListener {
    final SwpValuationFragment fragment;

    GroupDialogDismissListener(SwpValuationFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.fragment.groupTextView.setText(AppUtils2.getPreference("groupnamesearch", fragment.getActivity()));
		fragment.groupCode = AppUtils2.getPreference("groupidsearch", fragment.getActivity());
		// An empty id or the "selectGroup" placeholder, in any case, means nothing was chosen, so
		// no request is sent.
		if (fragment.groupCode.equals("") || fragment.groupCode.equalsIgnoreCase("selectGroup")) {
			return;
		}
		HttpRequestTask task = new HttpRequestTask();
		task.setUrl(AppUtils2.serviceUrl);
		task.setContext(this.fragment.getActivity());
		task.setType("selectgroup");
		task.setListener(this.fragment.callbackHost);
		task.setShowProgress(Boolean.valueOf(true));
		task.setParams(this.fragment.buildGroupMenuParams());
		task.execute(new String[]{""});		
	}


}

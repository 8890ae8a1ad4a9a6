/*
 * Dialog button listener that closes the CRM activity and sets a static NavigationActivity flag
 * for what happens on resume. When connected, action "Logout" (any letter case) sets
 * logoutOnResume and any other action sets finishOnResume. When offline, a logout shows the
 * internet error alert and leaves the activity open, while other actions still set the flag and
 * finish.
 */
package com.fennevex.mpartnerdesk.crm;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.NavigationActivity;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;

class LogoutListener implements DialogInterface.OnClickListener {
	final CrmMainActivity activity;
	final String action;
	LogoutListener(CrmMainActivity activity,String action){
		this.activity  = activity;
		this.action = action;
	}	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if (activity.networkChecker.isConnected()) {
			if (action.equalsIgnoreCase("Logout")) {
				NavigationActivity.logoutOnResume = true;
				
			} else {
				NavigationActivity.finishOnResume = true;
			}
			activity.finish();
		} else {
			if (action.equalsIgnoreCase("Logout")) {
				AppUtils2.showAlert(activity.getString(R.string.internet_error), activity);
			
			} else {
				NavigationActivity.finishOnResume = true;
				activity.finish();
			}
		}		
	}
}

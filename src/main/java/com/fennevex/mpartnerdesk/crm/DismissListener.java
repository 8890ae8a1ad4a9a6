/*
 * Dialog button listener whose click only dismisses its dialog, leaving the activity open.
 */
package com.fennevex.mpartnerdesk.crm;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final CrmMainActivity activity;
	DismissListener(CrmMainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Dialog button listener that calls submitAddLeadAnyway on the owner fragment whichever button was
 * clicked.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
	
	final AddLeadFragment owner;
	
	DialogOkListener(AddLeadFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.submitAddLeadAnyway();
	}
}

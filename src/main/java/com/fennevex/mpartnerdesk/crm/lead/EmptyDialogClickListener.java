/*
 * Dialog click listener holding the owner fragment; its click handler is empty, so clicks change
 * nothing on the fragment.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	
	final AddLeadFragment owner;
	
	EmptyDialogClickListener(AddLeadFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

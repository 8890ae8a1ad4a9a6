/*
 * Dialog button handler that dismisses the clicked dialog on any button, holding the fragment it
 * was built with in a final field.
 */
package com.fennevex.mpartnerdesk;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener{

	final GroupResetPasswordFragment grpResetPassFragment;
	
	DismissClickListener(GroupResetPasswordFragment grpResetPassFragment){
		this.grpResetPassFragment=grpResetPassFragment;
	}

	@Override
	public void onClick(DialogInterface dialog,int arg1){
		dialog.dismiss();
	}

}

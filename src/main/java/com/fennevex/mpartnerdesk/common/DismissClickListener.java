/*
 * Cancel handler: closes the picker's dialog without notifying the selection listener.
 */
package com.fennevex.mpartnerdesk.common;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MonthYearPicker host;

	DismissClickListener (MonthYearPicker host) {
		this.host = host;
	}

	@Override
	public void onClick (View v) {
		host.dialog.dismiss();
	}
}

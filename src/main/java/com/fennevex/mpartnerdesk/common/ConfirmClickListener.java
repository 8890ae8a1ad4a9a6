/*
 * Done handler: hands the picker's current month-year text to its listener, then closes the
 * dialog.
 */
package com.fennevex.mpartnerdesk.common;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final MonthYearPicker host;

	ConfirmClickListener (MonthYearPicker host) {
		this.host = host;
	}

	@Override
	public void onClick (View v) {
		host.listener.onSelected(host.selectedText);
		host.dialog.dismiss();
	}
}

package com.fennevex.mpartnerdesk.crm;

import android.view.ViewTreeObserver;
import android.widget.Button;

class EqualWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MeetingDisplayFragment owner;
	final Button firstButton;
	final Button secondButton;

	EqualWidthLayoutListener(MeetingDisplayFragment owner,
			Button firstButton, Button secondButton) {
		this.owner = owner;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
	}

	/**
	 * This runs after every layout pass, so both widths are set again each time.
	 */
	@Override
	public void onGlobalLayout() {
		firstButton.setWidth(AddMeetingFragment.pendingCounter);
		secondButton.setWidth(AddMeetingFragment.pendingCounter);
		
	}
}

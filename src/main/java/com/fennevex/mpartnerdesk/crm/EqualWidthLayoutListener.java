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
	 * Runs after the first layout pass only: setWidth asks for another layout, so a listener left
	 * in place would lay the screen out without end.
	 */
	@Override
	public void onGlobalLayout() {
		firstButton.setWidth(AddMeetingFragment.pendingCounter);
		secondButton.setWidth(AddMeetingFragment.pendingCounter);
		owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}

package com.fennevex.mpartnerdesk.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * Closes the popup on a touch outside it and consumes that touch; every other touch goes on to
 * the popup's content.
 */
class PopupTouchInterceptor implements View.OnTouchListener {
	final PopupHelper owner;

	PopupTouchInterceptor(PopupHelper owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			owner.popup.dismiss();
			return true;
		}
		return false;
	}
}

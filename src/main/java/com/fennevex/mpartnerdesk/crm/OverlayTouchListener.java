package com.fennevex.mpartnerdesk.crm;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Once installed, this listener turns any touch on the overlay into a call to actionsMenu.collapse().
 */
class OverlayTouchListener implements View.OnTouchListener {

    final MenuOverlayListener overlayOwner;

    OverlayTouchListener(MenuOverlayListener owner) {
        overlayOwner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        overlayOwner.fragment.actionsMenu.collapse();
        // Returning true consumes the touch, so views under the overlay never receive it.
        return true;
    }
}

/*
 * Collapses the dashboard's floating menu on any touch of the dimmed overlay; returning true
 * consumes the event, so views behind the overlay never receive it.
 */
package com.fennevex.mpartnerdesk.dashboard2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class MenuOverlayTouchListener implements View.OnTouchListener {
    final MenuAlphaListener owner;

    MenuOverlayTouchListener(MenuAlphaListener owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        owner.dashboard.menu.collapse();
        return true;
    }
}

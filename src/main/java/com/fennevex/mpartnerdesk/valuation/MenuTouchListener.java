/*
 * Touch handler set on the overlay while the menu is open, so that any touch collapses the menu.
 */
package com.fennevex.mpartnerdesk.valuation;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class MenuTouchListener implements View.OnTouchListener {
    final MenuStateListener menuListener;

    MenuTouchListener(MenuStateListener menuListener) {
        this.menuListener = menuListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        menuListener.fragment.actionsMenu.collapse();
        // Returning true consumes the touch, so views under the overlay do not receive it.
        return true;
    }
}

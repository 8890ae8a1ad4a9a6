/*
 * Dims the overlay to alpha 240 of 255 while the floating actions menu is expanded and installs a
 * listener that collapses the menu on any touch. On collapse, the overlay becomes fully
 * transparent and its touch listener is removed, so it stops consuming touches.
 */
package com.fennevex.mpartnerdesk.crm;

import android.widget.FrameLayout;

import com.fennevex.mpartnerdesk.androidfloatingbutton.FloatingActionsMenu;

class MenuOverlayListener implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {

    final CrmHomeFragment fragment;
    final FrameLayout overlay;

    MenuOverlayListener(CrmHomeFragment fragment, FrameLayout overlay) {
        this.fragment = fragment;
        this.overlay = overlay;
    }

    @Override
    public void onMenuExpanded() {
        overlay.getBackground().setAlpha(240);
        overlay.setOnTouchListener(new OverlayTouchListener(this));
    }

    @Override
    public void onMenuCollapsed() {
        overlay.getBackground().setAlpha(0);
        overlay.setOnTouchListener(null);
    }
}

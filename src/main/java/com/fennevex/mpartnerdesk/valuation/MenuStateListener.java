/*
 * Keeps the overlay behind the floating actions menu in step with the menu. While collapsed the
 * overlay is see-through and ignores touches; while expanded it is nearly opaque and catches them.
 */
package com.fennevex.mpartnerdesk.valuation;

import com.fennevex.mpartnerdesk.androidfloatingbutton.FloatingActionsMenu;

class MenuStateListener implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    final ValuationReportFragment fragment;

    MenuStateListener(ValuationReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuCollapsed() {
        fragment.overlayFrame.getBackground().setAlpha(0);
        fragment.overlayFrame.setOnTouchListener(null);
    }

    @Override
    public void onMenuExpanded() {
        // An alpha of 240 on the 0 to 255 scale leaves the dimmed background slightly see-through.
        fragment.overlayFrame.getBackground().setAlpha(240);
        fragment.overlayFrame.setOnTouchListener(new MenuTouchListener(this));
    }
}

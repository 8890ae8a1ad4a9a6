package com.fennevex.mpartnerdesk.valuation;

import com.fennevex.mpartnerdesk.androidfloatingbutton.FloatingActionsMenu;

class MenuStateListener implements FloatingActionsMenu.b_2 {
    final ValuationReportFragment fragment;

    MenuStateListener(ValuationReportFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears the backdrop and removes its touch handler.
     */
    @Override
    public void a() {
        fragment.overlayFrame.getBackground().setAlpha(0);
        fragment.overlayFrame.setOnTouchListener(null);
    }

    /**
     * Dims the overlay to 240 of 255 alpha and makes it catch touches.
     */
    @Override
    public void b() {
        fragment.overlayFrame.getBackground().setAlpha(240);
        fragment.overlayFrame.setOnTouchListener(new MenuTouchListener(this));
    }
}

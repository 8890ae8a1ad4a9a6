/*
 * Dims the overlay frame while the dashboard's floating menu is open, setting alpha 240 out of 255
 * on expand and 0 on collapse. While the menu is expanded, a MenuOverlayTouchListener on the frame
 * collapses the menu on any touch.
 */
package com.fennevex.mpartnerdesk.dashboard2;

import android.widget.FrameLayout;

import com.fennevex.mpartnerdesk.androidfloatingbutton.FloatingActionsMenu;

class MenuAlphaListener implements FloatingActionsMenu.MenuStateListener {
    final DashboardFragment dashboard;
    final FrameLayout layout;

    MenuAlphaListener(DashboardFragment dashboard, FrameLayout layout) {
        this.dashboard = dashboard;
        this.layout = layout;
    }

    @Override
    public void onMenuCollapsed() {
        layout.getBackground().setAlpha(0);
        layout.setOnTouchListener(null);
    }

    @Override
    public void onMenuExpanded() {
        layout.getBackground().setAlpha(240);
        layout.setOnTouchListener(new MenuOverlayTouchListener(this));
    }
}

/*
 * Drawer toggle for the CRM activity that hides the soft keyboard whenever the navigation drawer
 * opens and does nothing when it closes.
 */
package com.fennevex.mpartnerdesk.crm;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fennevex.mpartnerdesk.common.NotificationHelper;

class CrmDrawerToggle extends androidx.legacy.app.ActionBarDrawerToggle {

    final CrmMainActivity activity;

    /**
     * activity1 and the resource ids go to the superclass; the CrmMainActivity is kept only so the
     * keyboard can be hidden.
     */
    CrmDrawerToggle(CrmMainActivity activity, Activity activity1, DrawerLayout drawerLayout,
                    int openDrawerContentDescRes, int closeDrawerContentDescRes, int color) {
        super(activity1, drawerLayout, openDrawerContentDescRes,
                closeDrawerContentDescRes, color);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View view) {
        NotificationHelper.hideKeyboard(activity);
    }

    @Override
    public void onDrawerClosed(View view) {

    }
}

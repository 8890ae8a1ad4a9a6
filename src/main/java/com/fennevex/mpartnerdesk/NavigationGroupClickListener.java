/*
 * Handles taps on top-level entries of the navigation drawer's list: for handled positions it
 * closes the drawer through the activity's static drawer layout, then either selects that drawer
 * item or checks the app lock setting.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.ExpandableListView;

class NavigationGroupClickListener implements ExpandableListView.OnGroupClickListener {

    private final NavigationActivity activity;

    NavigationGroupClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Only positions 0, 1, 2, 8, 11, 12 and 14 are handled; taps on any other group do nothing
        // here.
        switch (groupPosition) {
            case 12:
                NavigationActivity.drawerLayout.closeDrawer(activity.drawerMenuLayout);
                activity.selectDrawerItem(groupPosition);
                break;
            case 11:
                NavigationActivity.drawerLayout.closeDrawer(activity.drawerMenuLayout);
                activity.selectDrawerItem(groupPosition);
                break;
            case 8:
                NavigationActivity.drawerLayout.closeDrawer(activity.drawerMenuLayout);
                activity.selectDrawerItem(groupPosition);
                break;
            // Position 14 alone checks the app lock setting instead of selecting a drawer item.
            case 14:
                NavigationActivity.drawerLayout.closeDrawer(activity.drawerMenuLayout);
                activity.checkAppLockSetting();
                break;
            case 2:
                NavigationActivity.drawerLayout.closeDrawer(activity.drawerMenuLayout);
                activity.selectDrawerItem(groupPosition);
                break;
            case 1:
                NavigationActivity.drawerLayout.closeDrawer(activity.drawerMenuLayout);
                activity.selectDrawerItem(groupPosition);
                break;
            case 0:
                NavigationActivity.drawerLayout.closeDrawer(activity.drawerMenuLayout);
                activity.selectDrawerItem(groupPosition);
                break;
        }
        // Returning false leaves the click unconsumed, so the list still applies its default
        // expand or collapse behaviour.
        return false;
    }
}

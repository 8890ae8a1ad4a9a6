/*
 * Handles taps on drawer menu groups. With a network connection it closes the drawer and opens the
 * matching screen. Offline it allows only the home group and group 5, and group 6 is left to
 * expand its children.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;

class MenuGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CrmMainActivity activity;

    MenuGroupClickListener(CrmMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // group 6 only expands its children
        if (groupPosition != 6) {
            // networkChecker decides between the online path and the offline rules below.
            if (activity.networkChecker.isConnected()) {
                CrmMainActivity.drawerLayout
                        .closeDrawer(activity.drawerMenuLayout);
                activity.openScreen(groupPosition);
            } else {
                if (groupPosition == 0) {
                    Fragment fragment = activity.getSupportFragmentManager()
                            .findFragmentById(
                                    R.id.crm_flDrawer);
                    // Offline, tapping home while CrmHomeFragment already fills crm_flDrawer just
                    // closes the drawer; otherwise home is opened.
                    if (fragment != null
                            && fragment.getClass().equals(CrmHomeFragment.class)) {
                        CrmMainActivity.drawerLayout
                                .closeDrawer(activity.drawerMenuLayout);
                    } else {
                        activity.openScreen(groupPosition);
                    }
                } else if (groupPosition == 5) {
                    activity.openScreen(groupPosition);
                }  else {
                    // Any other group tapped offline shows the turn-on-data alert and leaves the
                    // drawer open.
                    AppUtils2.showAlert(
                            activity.getString(R.string.turnOnDataString),
                            activity);
                }

            }
        }
        // Returning false lets the ExpandableListView run its default expand or collapse for the
        // group.
        return false;
    }
}

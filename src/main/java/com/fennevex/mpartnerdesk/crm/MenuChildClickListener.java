/*
 * Handles taps on child rows of the drawer's expandable menu, and acts only on group 6. Each child
 * either opens a confirm dialog (logout, exit) or builds a screen fragment and records its tag in
 * the shared label and tag fields of AppUtils2, CrmMainActivity and CrmUtils. A built fragment is
 * pushed after closing the drawer and clearing the back stack. The drawer is closed on every child
 * click in every group.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.AboutFragment;
import com.fennevex.mpartnerdesk.HelpFragment;
import com.fennevex.mpartnerdesk.NotificationsFragment;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.SyncFragment;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;

class MenuChildClickListener implements ExpandableListView.OnChildClickListener {
    final CrmMainActivity activity;

    MenuChildClickListener(CrmMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        // Stays null for the dialogs, for children outside group 6, and when about or sync is
        // already the current label, so nothing is pushed in those cases.
        BaseAppFragment androidxFragment = null;
        // group 6 holds notifications, logout, exit, about, sync and help
        if (groupPosition == 6) {

            if (childPosition == 0) {
                androidxFragment = new NotificationsFragment();
                CrmMainActivity.currentTag = "Notifications";
                AppUtils2.setCurrentLabel("Notifications");
                activity.lastMessage = "Notifications";
                CrmUtils.currentScreenTag = "Notifications";


            } else if (childPosition == 1) {
                // Logout and exit only show a confirm dialog with a string-resource message;
                // whatever follows happens inside showConfirmDialog.
                activity.showConfirmDialog("Logout", activity.getString(R.string.logOutMsg));

            } else if (childPosition == 2) {
                activity.showConfirmDialog("Exit", activity.getString(R.string.exitMsg));

            } else if (childPosition == 4) {
                // Skipped when sync is already the current label, so tapping it again pushes
                // nothing. Sync leaves CrmMainActivity.currentTag unchanged, so its fragment is
                // pushed under whichever tag was stored last.
                if (!"sync".equals(AppUtils2.getCurrentLabel())) {
                    androidxFragment = new SyncFragment();
                    AppUtils2.setCurrentLabel("sync");
                    CrmUtils.currentScreenTag = "sync";

                }
            } else if (childPosition == 3) {
                if (!"about".equals(AppUtils2.getCurrentLabel())) {
                    CrmMainActivity.currentTag = "about";
                    androidxFragment = new AboutFragment();
                    AppUtils2.setCurrentLabel("about");
                    activity.lastMessage = "about";
                    CrmUtils.currentScreenTag = "about";
                }

            } else if (childPosition == 5) {
                // Help is rebuilt and pushed on every tap, unlike about and sync.
                CrmMainActivity.currentTag = "help";
                androidxFragment = new HelpFragment();
                AppUtils2.setCurrentLabel("help");
                CrmUtils.currentScreenTag = "help";
            }

        }

        if (androidxFragment != null) {
            CrmMainActivity.drawerLayout.closeDrawer(
                    activity.drawerMenuLayout);
            activity.clearBackStack();
            // The cast assumes each BaseAppFragment built above is an androidx Fragment.
            activity.pushFragment((Fragment) androidxFragment, CrmMainActivity.currentTag);

        }
        // Closes the drawer on every child click, even when nothing else happened.
        CrmMainActivity.drawerLayout.closeDrawer(
                activity.drawerMenuLayout);

        // Returning false tells the list the click was not consumed.
        return false;
    }

}

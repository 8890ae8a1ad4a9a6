/*
 * Handles taps on the activity's add (plus) popup menu. It sets the shared AppUtils2.refreshing
 * flag, then pushes a new form fragment chosen by the action id.
 */
package com.fennevex.mpartnerdesk.crm;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.common.ActionPopupMenu;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.dialog.CrmTaskFormFragment;
import com.fennevex.mpartnerdesk.crm.lead.AddLeadFragment;

class AddActionListener implements ActionPopupMenu.ItemClickListener {

    final CrmMainActivity activity;

    AddActionListener(CrmMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(
            ActionPopupMenu source, int pos, int actionId) {
        activity.plusMenu
                .getActionItem(pos);
        // Action 1 opens the meeting form in "add" mode under the tag "Addmeeting". Ids other than
        // 1, 2 and 3 fail every check below and do nothing.
        if (actionId == 1) {

            AppUtils2.refreshing = true;

            Fragment fragment = new AddMeetingFragment("add");
            activity.pushFragment(fragment, "Addmeeting");
        }
        if (actionId == 2) {

            AppUtils2.refreshing = true;

            Fragment fragment2 = new CrmTaskFormFragment(false);
            activity.pushFragment(fragment2, "CrmAddTask");
        }
        if (actionId == 3) {

            AppUtils2.refreshing = true;
            // Only the lead action calls clearBackStack before pushing its fragment; the meeting
            // and task forms are pushed without it.
            activity.clearBackStack();
            Fragment fragment2 = new AddLeadFragment(null);
            activity.pushFragment(fragment2,
                    "CRMAddLeadFragment");
        }

    }

}

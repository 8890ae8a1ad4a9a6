/*
 * Keeps at most one drawer menu group expanded, tracking the open one in
 * activity.selectedPosition, where -1 means none.
 */
package com.fennevex.mpartnerdesk.crm;

import android.widget.ExpandableListView;

class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final CrmMainActivity activity;

    ExclusiveGroupExpandListener(CrmMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(final int groupPosition) {

        // e.g. with group 2 open, expanding group 4 collapses 2 and records 4.
        if (activity.selectedPosition != -1 && groupPosition != activity.selectedPosition) {
            activity.drawerListView.collapseGroup(activity.selectedPosition);
        }
        activity.selectedPosition = groupPosition;
    }

}

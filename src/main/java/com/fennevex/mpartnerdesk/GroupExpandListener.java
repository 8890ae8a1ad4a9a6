/*
 * Tracks the expanded group in NavigationActivity's drawer list and collapses the group recorded
 * before it.
 */
package com.fennevex.mpartnerdesk;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
   final NavigationActivity activity;

   GroupExpandListener(NavigationActivity navigationActivity) {
       this.activity = navigationActivity;
   }

   // keeps only one group expanded at a time
   @Override
   public void onGroupExpand(int groupPosition) {
       // -1 means no group is recorded yet, and expanding the recorded group again collapses
       // nothing. For example, with group 2 open, expanding group 5 collapses 2 and records 5.
       if (this.activity.selectedGroup != -1 && groupPosition != this.activity.selectedGroup) {
           this.activity.drawerList.collapseGroup(this.activity.selectedGroup);
       }
       this.activity.selectedGroup = groupPosition;
   }
}

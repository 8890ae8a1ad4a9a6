/*
 * Pull-to-refresh callbacks for the meeting RecyclerView that ask the owning fragment for meetings
 * beyond the range it already holds.
 */
package com.fennevex.mpartnerdesk.crm;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecyclerRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    final ViewMeetingFragment owner;

    RecyclerRefreshListener(ViewMeetingFragment viewmeetingfragment) {
        owner = viewmeetingfragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pulltorefreshbase) {
        // Pulling down passes firstDate as the fourth argument with mode O and a null third
        // argument.
        owner.fetchMeetings(owner.userCode, owner.userType, null, owner.firstDate, "O");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pulltorefreshbase) {
        // Pulling up passes lastDate as the third argument with mode N and a null fourth; both
        // dates are read from the fragment at pull time.
        owner.fetchMeetings(owner.userCode, owner.userType, owner.lastDate, null, "N");
    }
}

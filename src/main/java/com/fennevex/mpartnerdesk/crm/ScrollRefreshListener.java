/*
 * Pull-to-refresh callbacks for a ScrollView on the view-meeting screen; they make the same fetch
 * calls as RecyclerRefreshListener.
 */
package com.fennevex.mpartnerdesk.crm;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final ViewMeetingFragment owner;

    ScrollRefreshListener(ViewMeetingFragment viewmeetingfragment) {
        owner = viewmeetingfragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pulltorefreshbase) {
        // Pull down sends firstDate as the fourth argument with mode O, and null as the third.
        owner.fetchMeetings(owner.userCode, owner.userType, null, owner.firstDate, "O");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pulltorefreshbase) {
        // Pull up sends lastDate as the third argument with mode N, and null as the fourth.
        owner.fetchMeetings(owner.userCode, owner.userType, owner.lastDate, null, "N");
    }

}

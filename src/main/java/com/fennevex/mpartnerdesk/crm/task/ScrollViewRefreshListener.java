/*
 * Forwards pull-to-refresh gestures on a ScrollView to requestTaskDetail with the current delegate
 * code and type. Pulling down passes null and firstDate with flag "O"; pulling up passes lastDate
 * and null with flag "N".
 */
package com.fennevex.mpartnerdesk.crm.task;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ScrollViewRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final ViewTaskScreen listFragment;

    ScrollViewRefreshListener(ViewTaskScreen listFragment) {
        this.listFragment = listFragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        this.listFragment.requestTaskDetail( listFragment.delegateCode, listFragment.delegateType, null, listFragment.firstDate, "O");
    }

    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        this.listFragment.requestTaskDetail( listFragment.delegateCode, listFragment.delegateType,listFragment.lastDate, null, "N");
    }
}

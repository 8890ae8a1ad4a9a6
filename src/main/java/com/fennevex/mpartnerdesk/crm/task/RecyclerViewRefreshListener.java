/*
 * Forwards pull-to-refresh gestures on the task RecyclerView to requestTaskDetail, using the
 * current delegate code and type.
 */
package com.fennevex.mpartnerdesk.crm.task;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecyclerViewRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<RecyclerView>
{
    final ViewTaskScreen listFragment;

    RecyclerViewRefreshListener(ViewTaskScreen listFragment) {
        this.listFragment = listFragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView)
    {
        // Pulling down passes null and firstDate as the two date arguments, with flag "O".
        this.listFragment.requestTaskDetail( listFragment.delegateCode, listFragment.delegateType, null, listFragment.firstDate, "O");
    }

    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView)
    {
        // Pulling up passes lastDate and null as the two date arguments, with flag "N".
        this.listFragment.requestTaskDetail( listFragment.delegateCode, listFragment.delegateType,listFragment.lastDate, null, "N");
    }
}

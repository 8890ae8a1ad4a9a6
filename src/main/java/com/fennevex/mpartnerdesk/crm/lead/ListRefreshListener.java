/*
 * Handles pull-to-refresh on the lead RecyclerView: each pull-up asks ViewLeadFragment to load
 * more leads, and a pull-down is ignored.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final ViewLeadFragment fragment;

    ListRefreshListener(ViewLeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        this.fragment.loadMoreLeads();
    }
}

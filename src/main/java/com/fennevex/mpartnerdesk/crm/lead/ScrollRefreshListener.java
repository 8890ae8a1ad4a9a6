/*
 * Handles pull-to-refresh on a ScrollView: each pull-up calls the fragment's loadMoreLeads, and a
 * pull-down is ignored.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final ViewLeadFragment fragment;

    ScrollRefreshListener(ViewLeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        this.fragment.loadMoreLeads();
    }
}

/*
 * Handles pull-up on the RecyclerView list by requesting details for the checked radio. It starts
 * from lastFollowUpDate for follow-up, or from lastOppDate for open and all, instead of a fixed
 * day offset.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecyclerViewRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    final OpportunityListFragment f;

    RecyclerViewRefreshListener(OpportunityListFragment opportunityListFragment) {
        f = opportunityListFragment;
    }

    /**
     * Pulling down does nothing.
     */
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Set to true only by the two pull-up listeners; every radio and spinner listener sets it
        // to false. Unlike those listeners, this one keeps the cached JSON.
        f.isRefreshing = true;
        if (f.followUpRadio.isChecked()) {
            f.requestOpportunityDetails(f.opportunityIndex, f.dateFilter,
                    f.lastFollowUpDate,
                    "getOppDetailForFollowUp");
        } else if (f.openRadio.isChecked()) {
            f.requestOpportunityDetails(f.opportunityIndex, f.dateFilter,
                    f.lastOppDate, "getOppDetailForOpen");
        } else if (f.allRadio.isChecked()) {
            f.requestOpportunityDetails(f.opportunityIndex, f.dateFilter,
                    f.lastOppDate, "getOppDetailForAll");
        }
    }
}

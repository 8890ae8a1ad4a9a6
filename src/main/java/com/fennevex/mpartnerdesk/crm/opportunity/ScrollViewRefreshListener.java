/*
 * Handles pull-up on a ScrollView in the same way as the RecyclerView listener: it requests the
 * checked radio's details from lastFollowUpDate for follow-up, or lastOppDate for open and all.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ScrollViewRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

				final OpportunityListFragment f;

				ScrollViewRefreshListener(OpportunityListFragment opportunityListFragment) {
								f = opportunityListFragment;
				}

				/**
				 * Pulling down does nothing.
				 */
				@Override
				public void onPullDownToRefresh(
								PullToRefreshBase<ScrollView> refreshView) {

				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
								// Set to true for pull-up loads. The radio and spinner listeners
								// set it to false and also clear the cached JSON, which this
								// listener does not.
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

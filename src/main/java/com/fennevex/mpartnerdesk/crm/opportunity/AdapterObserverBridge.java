package com.fennevex.mpartnerdesk.crm.opportunity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls decoration.invalidateHeaders() whenever the observed adapter reports that its whole data set changed.
 */
class AdapterObserverBridge extends RecyclerView.AdapterDataObserver {
				final OpportunityListFragment f;
				final app.sticky.StickyHeaderDecoration decoration;

				AdapterObserverBridge(OpportunityListFragment opportunityListFragment, app.sticky.StickyHeaderDecoration headerDecoration) {
								f = opportunityListFragment;
								decoration = headerDecoration;
				}

				@Override
				public void onChanged() {
								decoration.invalidateHeaders();
				}
}

package com.fennevex.mpartnerdesk.crm.opportunity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls decoration.a() whenever the observed adapter reports that its whole data set changed.
 */
class AdapterObserverBridge extends RecyclerView.AdapterDataObserver {
				final OpportunityListFragment f;
				final c.e.a.c_2 decoration;

				AdapterObserverBridge(OpportunityListFragment opportunityListFragment, c.e.a.c_2 headerDecoration) {
								f = opportunityListFragment;
								decoration = headerDecoration;
				}

				@Override
				public void onChanged() {
								decoration.a();
				}
}

/*
 * Keeps the sticky lead headers in step with the adapter: on a full data-set change it tells the
 * decoration to rebuild its headers. Only onChanged is overridden, so item-range notifications do
 * not invalidate them.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import androidx.recyclerview.widget.RecyclerView;

// Observer that updates the headers when the data changes
class LeadAdapterObserver extends RecyclerView.AdapterDataObserver {

    final ViewLeadFragment fragment;
    final app.sticky.StickyHeaderDecoration adapter;

    LeadAdapterObserver(ViewLeadFragment viewLeadFragment, app.sticky.StickyHeaderDecoration decoration) {
        fragment = viewLeadFragment;
        adapter = decoration;
    }

    @Override
    public void onChanged() {
        adapter.invalidateHeaders();
    }

}

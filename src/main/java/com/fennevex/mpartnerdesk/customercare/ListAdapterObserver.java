/*
 * Calls invalidateHeaders on a sticky header decoration whenever the adapter reports a full
 * data-set change; the SoaMailDetailFragment owner is stored but not used here.
 */
package com.fennevex.mpartnerdesk.customercare;

import androidx.recyclerview.widget.RecyclerView;

class ListAdapterObserver extends RecyclerView.AdapterDataObserver {

    final SoaMailDetailFragment owner;
    final app.sticky.StickyHeaderDecoration wrappedAdapter;

    ListAdapterObserver(SoaMailDetailFragment owner, app.sticky.StickyHeaderDecoration wrappedAdapter) {
        this.owner = owner;
        this.wrappedAdapter = wrappedAdapter;
    }

    @Override
    public void onChanged() {

        wrappedAdapter.invalidateHeaders();

    }

}

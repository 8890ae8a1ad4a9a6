/*
 * Calls invalidateHeaders on the sticky header decoration of FolioDetailFragment's list whenever
 * the adapter reports a full data-set change, such as showList's notifyDataSetChanged.
 */
package com.fennevex.mpartnerdesk.customercare;

import androidx.recyclerview.widget.RecyclerView;

class DetailAdapterObserver extends RecyclerView.AdapterDataObserver {

    final FolioDetailFragment owner;
    final app.sticky.StickyHeaderDecoration wrappedAdapter;

    DetailAdapterObserver(FolioDetailFragment owner,app.sticky.StickyHeaderDecoration wrappedAdapter) {
        this.owner = owner;
        this.wrappedAdapter = wrappedAdapter;
    }

    @Override
    public void onChanged() {
        wrappedAdapter.invalidateHeaders();
    }




}

/*
 * Observes the list adapter and invalidates the sticky header decoration whenever the whole data
 * set changes, so that cached headers are rebuilt. Only onChanged is overridden. Item-range
 * notifications therefore leave the headers as they are.
 */
package com.fennevex.mpartnerdesk;

import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderDecoration;

class ForwardingDataObserver extends RecyclerView.AdapterDataObserver {
    final StopCloseRegFailFragment owner;
    final StickyHeaderDecoration delegate;

    ForwardingDataObserver(StopCloseRegFailFragment stopCloseRegFailFragment, StickyHeaderDecoration stickyHeaderDecoration) {
        super();
        owner = stopCloseRegFailFragment;
        delegate = stickyHeaderDecoration;
    }

    @Override
    public void onChanged() {
        delegate.invalidateHeaders();
    }
}

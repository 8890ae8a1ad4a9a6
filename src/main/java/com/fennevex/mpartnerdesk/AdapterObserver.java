/*
 * Tells a sticky header decoration to invalidate its headers whenever the watched RecyclerView
 * adapter reports a full data change. Only onChanged is overridden, so item-range notifications do
 * not reach the decoration.
 */
package com.fennevex.mpartnerdesk;

import androidx.recyclerview.widget.RecyclerView;

class AdapterObserver extends RecyclerView.AdapterDataObserver {
    final AccountInsightFragment host;
    final app.sticky.StickyHeaderDecoration delegate;
    AdapterObserver(AccountInsightFragment fragment, app.sticky.StickyHeaderDecoration decoration) {
        this.host = fragment;
        this.delegate = decoration;
    }

    @Override
    public void onChanged() {
        delegate.invalidateHeaders();
    }
}

package com.fennevex.mpartnerdesk.crm;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only onChanged() is forwarded to the delegate. Every other callback keeps the superclass behaviour.
 */
class AdapterObserverProxy extends RecyclerView.AdapterDataObserver {

    final CrmHomeFragment fragment;
    final app.sticky.StickyHeaderDecoration delegate;

    AdapterObserverProxy(CrmHomeFragment fragment, app.sticky.StickyHeaderDecoration delegate) {
        super();
        this.fragment = fragment;
        this.delegate = delegate;
    }

    @Override
    public void onChanged() {
        delegate.invalidateHeaders();
    }
}

package com.fennevex.mpartnerdesk.crm;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only a() is forwarded to the delegate. Every other callback keeps the superclass behaviour.
 */
class AdapterObserverProxy extends RecyclerView.c_2 {

    final CrmHomeFragment fragment;
    final c.e.a.c_2 delegate;

    AdapterObserverProxy(CrmHomeFragment fragment, c.e.a.c_2 delegate) {
        super();
        this.fragment = fragment;
        this.delegate = delegate;
    }

    @Override
    public void a() {
        delegate.a();
    }
}

package com.fennevex.mpartnerdesk.customercare;

import androidx.recyclerview.widget.RecyclerView;

// Forwards adapter change notifications to the header decoration.
class AdapterChangeForwarder extends RecyclerView.AdapterDataObserver {
    final RegisteredQueriesFragment receiver;
    final c.e.a.c_2 observer;

    AdapterChangeForwarder(RegisteredQueriesFragment receiver, c.e.a.c_2 observer) {
        super();
        this.receiver = receiver;
        this.observer = observer;
    }

    @Override
    public void onChanged() {
        observer.a();
    }
}

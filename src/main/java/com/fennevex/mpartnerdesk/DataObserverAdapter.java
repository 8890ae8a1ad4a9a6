package com.fennevex.mpartnerdesk;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards every callback to the wrapped observer and adds no handling of its own.
 */
class DataObserverAdapter extends RecyclerView.c_2 {

    private final SipFreshReportFragment form;
    private final c.e.a.c_2 observer;

    DataObserverAdapter(SipFreshReportFragment form, c.e.a.c_2 observer) {
        this.form = form;
        this.observer = observer;
    }

    @Override
    public void a() {
        observer.a();
    }
}

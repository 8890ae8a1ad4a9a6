package com.fennevex.mpartnerdesk;

import androidx.recyclerview.widget.RecyclerView;

import c.e.a.c_2;

/**
 * Forwards a() unchanged to the wrapped callback.
 */
class RecyclerCallbackAdapter extends RecyclerView.c_2 {

    final FundzTraxReportFragment owner;
    final c_2 callback;

    RecyclerCallbackAdapter(FundzTraxReportFragment owner, c_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a() {
        callback.a();
    }
}

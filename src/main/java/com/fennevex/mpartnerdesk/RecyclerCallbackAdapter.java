/*
 * Watches a RecyclerView adapter and, whenever its whole data set changes, tells the sticky header
 * decoration to invalidate its headers. Only full-change notifications do this; range
 * notifications fall through to the base observer's empty methods.
 */
package com.fennevex.mpartnerdesk;

import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderDecoration;

/**
 * Forwards onChanged() unchanged to the wrapped callback.
 */
class RecyclerCallbackAdapter extends RecyclerView.AdapterDataObserver {

    final FundzTraxReportFragment owner;
    final StickyHeaderDecoration callback;

    RecyclerCallbackAdapter(FundzTraxReportFragment owner, StickyHeaderDecoration callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onChanged() {
        callback.invalidateHeaders();
    }
}

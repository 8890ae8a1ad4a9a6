/*
 * Tells a sticky header decoration to invalidate its headers whenever the observed adapter reports
 * a full data change.
 */
package com.fennevex.mpartnerdesk.customercare;

import androidx.recyclerview.widget.RecyclerView;

// Forwards adapter change notifications to the header decoration.
class AdapterChangeForwarder extends RecyclerView.AdapterDataObserver {
    final RegisteredQueriesFragment receiver;
    final app.sticky.StickyHeaderDecoration observer;

    AdapterChangeForwarder(RegisteredQueriesFragment receiver, app.sticky.StickyHeaderDecoration observer) {
        super();
        this.receiver = receiver;
        this.observer = observer;
    }

    @Override
    public void onChanged() {
        // Range notifications such as item insertions are not overridden here, so they leave the
        // headers untouched.
        observer.invalidateHeaders();
    }
}

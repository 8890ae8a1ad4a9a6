package com.fennevex.mpartnerdesk;

import androidx.recyclerview.widget.RecyclerView;

class AdapterObserverProxy extends RecyclerView.AdapterDataObserver {
    final ProcessedReportFragment parent;
    final app.sticky.StickyHeaderDecoration observer;

    AdapterObserverProxy(ProcessedReportFragment transactionHistoryFragment, app.sticky.StickyHeaderDecoration stickyHeaderDecoration) {
        super();
        this.parent = transactionHistoryFragment;
        this.observer = stickyHeaderDecoration;
    }

    /**
     * Only whole-data changes are forwarded to the held observer; range notifications keep the
     * base class behaviour.
     */
    @Override
    public void onChanged() {
        observer.invalidateHeaders();
    }
}

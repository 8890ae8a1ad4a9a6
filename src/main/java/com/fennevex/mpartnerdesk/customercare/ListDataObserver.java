package com.fennevex.mpartnerdesk.customercare;

import androidx.recyclerview.widget.RecyclerView;

class ListDataObserver extends RecyclerView.AdapterDataObserver {
    // Reference to the parent fragment
    final SendQueryFragment parent;

    // Listener notified when the adapter data changes
    final app.sticky.StickyHeaderDecoration listener;

    // Constructor to initialize the parent and listener references
    ListDataObserver(SendQueryFragment sendQueryFragment, app.sticky.StickyHeaderDecoration listener) {
        super(); // Call parent constructor
        this.parent = sendQueryFragment;
        this.listener = listener;
    }

    /**
     * Only whole-data changes are forwarded. Item-range notifications keep the empty default
     * behaviour.
     */
    @Override
    public void onChanged() {
        listener.invalidateHeaders(); // Custom data change handler
    }
}

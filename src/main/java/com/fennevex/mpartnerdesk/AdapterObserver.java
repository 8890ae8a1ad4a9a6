package com.fennevex.mpartnerdesk;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards full adapter changes to the delegate. Range-specific notifications are not forwarded.
 */
class AdapterObserver extends RecyclerView.AdapterDataObserver {
    final AccountInsightFragment host;
    final c.e.a.c_2 delegate;
    AdapterObserver(AccountInsightFragment fragment, c.e.a.c_2 decoration) {
        this.host = fragment;
        this.delegate = decoration;
    }

    @Override
    public void onChanged() {
        delegate.a();
    }
}

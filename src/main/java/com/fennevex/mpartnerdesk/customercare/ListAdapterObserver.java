package com.fennevex.mpartnerdesk.customercare;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes the adapter callback on to the decoration it was given, shared with the owning fragment's
 * list.
 */
class ListAdapterObserver extends RecyclerView.c_2 {

    final SoaMailDetailFragment owner;
    final c.e.a.c_2 wrappedAdapter;

    ListAdapterObserver(SoaMailDetailFragment owner, c.e.a.c_2 wrappedAdapter) {
        this.owner = owner;
        this.wrappedAdapter = wrappedAdapter;
    }

    @Override
    public void a() {

        wrappedAdapter.a();

    }

}

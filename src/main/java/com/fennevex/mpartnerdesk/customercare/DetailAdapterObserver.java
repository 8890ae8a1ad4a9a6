package com.fennevex.mpartnerdesk.customercare;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes the adapter callback on to the decoration created in FolioDetailFragment.setupRecycler.
 */
class DetailAdapterObserver extends RecyclerView.c_2 {

    final FolioDetailFragment owner;
    final c.e.a.c_2 wrappedAdapter;

    DetailAdapterObserver(FolioDetailFragment owner,c.e.a.c_2 wrappedAdapter) {
        this.owner = owner;
        this.wrappedAdapter = wrappedAdapter;
    }

    @Override
    public void a() {
        wrappedAdapter.a();
    }




}

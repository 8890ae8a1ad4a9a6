package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for SendQueryAdapter rows and its footer. It caches no child views.
 */
class SendQueryHeaderHolder extends RecyclerView.ViewHolder {

    final SendQueryAdapter adapter;

    SendQueryHeaderHolder(SendQueryAdapter sendQueryAdapter, View viewActionSearch) {
        super(viewActionSearch);
        this.adapter = sendQueryAdapter;
    }
}

/*
 * ViewHolder for SendQueryAdapter headers that keeps the inflated view plus a reference to its
 * adapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SendQueryListHeaderHolder extends RecyclerView.ViewHolder {
    final SendQueryAdapter adapter;

    SendQueryListHeaderHolder(SendQueryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}

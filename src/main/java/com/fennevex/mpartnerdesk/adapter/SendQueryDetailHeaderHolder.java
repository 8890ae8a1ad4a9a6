/*
 * ViewHolder for SendQueryDetailAdapter headers that keeps the inflated header view plus a
 * reference to its adapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SendQueryDetailHeaderHolder extends RecyclerView.ViewHolder {
    final SendQueryDetailAdapter adapter;

    SendQueryDetailHeaderHolder(SendQueryDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}

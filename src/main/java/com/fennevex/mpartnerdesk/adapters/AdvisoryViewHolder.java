/*
 * Holds one advisory card's item view for RecyclerView and keeps a reference to the adapter that
 * created it.
 */
package com.fennevex.mpartnerdesk.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class AdvisoryViewHolder extends RecyclerView.ViewHolder {

    final AdvisoryServiceAdapter adapter;

    AdvisoryViewHolder(AdvisoryServiceAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
    }
}

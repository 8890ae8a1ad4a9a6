/*
 * Holds one business card's item view for RecyclerView and keeps a reference to the adapter that
 * created it.
 */
package com.fennevex.mpartnerdesk.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BusinessViewHolder extends RecyclerView.ViewHolder {

    final BusinessUpdateAdapter adapter;

    BusinessViewHolder(BusinessUpdateAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
    }
}

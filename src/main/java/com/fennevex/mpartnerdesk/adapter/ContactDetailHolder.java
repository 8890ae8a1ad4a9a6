/*
 * ViewHolder for LeadAdapter that keeps the given item view plus a reference to its adapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ContactDetailHolder extends RecyclerView.ViewHolder {
    final LeadAdapter adapter;
    ContactDetailHolder(LeadAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}

/*
 * Plain ViewHolder for the lead list's one sticky header that keeps its owning LeadAdapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class LeadHeaderHolder extends RecyclerView.ViewHolder {
    final LeadAdapter owner;

    LeadHeaderHolder(LeadAdapter owner, View view) {
        super(view);
        this.owner = owner;
    }
}

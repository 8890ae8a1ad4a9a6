package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds an OpportunityAdapter row view and keeps a reference to the adapter that created it.
 */
class OpportunityItemHolder extends RecyclerView.ViewHolder {

    final OpportunityAdapter adapter;

    OpportunityItemHolder(OpportunityAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}

/*
 * Plain ViewHolder that keeps its owning OpportunityAdapter and caches no child views.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ListItemHolder extends RecyclerView.ViewHolder {
    final OpportunityAdapter owner;

    ListItemHolder(OpportunityAdapter owner, View view) {
        super(view);
        this.owner = owner;
    }
}

/*
 * Holds a row view for OpportunityAdapter2 together with a reference to that adapter; it caches no
 * child views.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class OpportunityRowHolder extends RecyclerView.ViewHolder {

    final OpportunityAdapter2 adapter;

    OpportunityRowHolder(OpportunityAdapter2 opportunityAdapter2, View viewOpportunityRow) {
        super(viewOpportunityRow);
        this.adapter = opportunityAdapter2;
    }
}

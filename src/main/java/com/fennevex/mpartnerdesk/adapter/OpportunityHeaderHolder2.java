/*
 * Holds a header view for OpportunityAdapter2 together with a reference to that adapter; it caches
 * no child views.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class OpportunityHeaderHolder2 extends RecyclerView.ViewHolder {

    final OpportunityAdapter2 adapter;

    OpportunityHeaderHolder2(OpportunityAdapter2 opportunityAdapter2, View viewActionSearch) {
        super(viewActionSearch);
        this.adapter = opportunityAdapter2;
    }
}

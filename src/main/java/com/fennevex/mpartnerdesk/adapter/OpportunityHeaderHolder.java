/*
 * Plain holder for the opportunity list's single header; OpportunityAdapter casts its itemView to
 * a TextView to show the date.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class OpportunityHeaderHolder
        extends RecyclerView.ViewHolder {
    final OpportunityAdapter adapter;

    OpportunityHeaderHolder(OpportunityAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}

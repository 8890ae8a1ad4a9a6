/*
 * Holds a sticky header view for QueryAdapter with a reference to that adapter; it caches no child
 * views.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class QueryHeaderHolder extends RecyclerView.ViewHolder {

    final QueryAdapter adapter;

    QueryHeaderHolder(QueryAdapter queryAdapter, View viewValuationReport) {
        super(viewValuationReport);
        this.adapter = queryAdapter;
    }
}

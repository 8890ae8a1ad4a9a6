/*
 * Plain ViewHolder for event rows that keeps its owning EventDetailsAdapter and caches no child
 * views.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class EventDetailsHolder extends RecyclerView.ViewHolder {
    final EventDetailsAdapter owner;

    EventDetailsHolder(EventDetailsAdapter owner, View view) {
        super(view);
        this.owner = owner;
    }
}

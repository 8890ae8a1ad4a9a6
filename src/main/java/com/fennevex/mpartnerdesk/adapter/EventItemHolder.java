/*
 * Plain holder for event rows; EventsAdapter looks up each child view from itemView on every bind
 * instead of caching it here.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class EventItemHolder
        extends RecyclerView.ViewHolder {
    final EventsAdapter adapter;

    EventItemHolder(EventsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}

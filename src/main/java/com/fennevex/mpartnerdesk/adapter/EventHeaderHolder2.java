/*
 * Plain holder for the events list's sticky header; EventsAdapter casts its itemView to a TextView
 * to write the date.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class EventHeaderHolder2
        extends RecyclerView.ViewHolder {
    final EventsAdapter adapter;

    EventHeaderHolder2(EventsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}

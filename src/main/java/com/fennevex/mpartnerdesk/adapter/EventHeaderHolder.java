/*
 * Plain ViewHolder for event sticky headers that keeps its owning EventDetailsAdapter and caches
 * no child views.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class EventHeaderHolder extends RecyclerView.ViewHolder {
    final EventDetailsAdapter owner;

    EventHeaderHolder(EventDetailsAdapter owner, View view) {
        super(view);
        this.owner = owner;
    }
}

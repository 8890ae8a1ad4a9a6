/*
 * Wraps one event row view together with the event adapter that created it.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class EventViewHolder extends RecyclerView.ViewHolder {
    final EventAdapter adapter;

   EventViewHolder(EventAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
    }
}

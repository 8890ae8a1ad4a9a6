/*
 * Wraps one sticky header view of the client info list together with the adapter that created it.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ClientHeaderHolder extends RecyclerView.ViewHolder {
    final ClientInfoAdapter adapter;


   ClientHeaderHolder(ClientInfoAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
    }
}

/*
 * Wraps one client info card, or the footer note, together with the adapter that created it.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ClientInfoViewHolder extends RecyclerView.ViewHolder {
    final ClientInfoAdapter adapter;


   ClientInfoViewHolder(ClientInfoAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
    }
}

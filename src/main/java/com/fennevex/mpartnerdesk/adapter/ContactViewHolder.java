/*
 * Wraps one contact view and keeps the contact adapter that created it.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ContactViewHolder extends RecyclerView.ViewHolder {
    final ContactAdapter adapter;


   ContactViewHolder(ContactAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
    }
}

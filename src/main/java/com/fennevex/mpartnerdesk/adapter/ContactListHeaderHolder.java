/*
 * ViewHolder that wraps an inflated view and keeps a reference to the RenewalAdapter passed in.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ContactListHeaderHolder extends RecyclerView.ViewHolder {
    final RenewalAdapter adapter;
    ContactListHeaderHolder(RenewalAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}

/*
 * Wraps one contact row view and keeps the contact adapter that created it.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ContactRowHolder extends RecyclerView.ViewHolder {
    final ContactAdapter adapter;

    ContactRowHolder(ContactAdapter adapter, View v) {
        super(v);

        this.adapter = adapter;
    }
}

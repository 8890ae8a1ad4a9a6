/*
 * Plain holder that only keeps a reference to its SendMailDetailAdapter; it adds no views or
 * behaviour of its own.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SipHeaderHolder
        extends RecyclerView.ViewHolder {
    final SendMailDetailAdapter adapter;

    SipHeaderHolder(SendMailDetailAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}

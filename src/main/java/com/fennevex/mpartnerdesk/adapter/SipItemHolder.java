/*
 * Plain row holder for SendMailDetailAdapter; like SipHeaderHolder, it only stores the adapter and
 * its item view.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SipItemHolder
        extends RecyclerView.ViewHolder {
    final SendMailDetailAdapter adapter;

    SipItemHolder(SendMailDetailAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}

/*
 * Holder for SipDetailAdapter cards; it stores the view and the adapter, and binding does all the
 * view lookups.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SipDetailHolder extends RecyclerView.ViewHolder {
    final SipDetailAdapter adapter;

    SipDetailHolder(SipDetailAdapter sipDetailAdapter, View view) {
        super(view);
        adapter = sipDetailAdapter;
    }
}

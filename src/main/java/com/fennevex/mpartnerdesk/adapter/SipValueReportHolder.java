/*
 * Holder used for all three row types of SipValueReportAdapter; it keeps the view and the adapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SipValueReportHolder extends RecyclerView.ViewHolder {
    final SipValueReportAdapter adapter;

    SipValueReportHolder(SipValueReportAdapter sipValueReportAdapter, View view) {
        super(view);
        adapter = sipValueReportAdapter;
    }
}

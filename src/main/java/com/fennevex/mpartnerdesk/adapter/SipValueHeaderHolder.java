/*
 * Holder for SipValueReportAdapter's sticky header views, keeping the inflated header and the
 * adapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SipValueHeaderHolder extends RecyclerView.ViewHolder {
    final SipValueReportAdapter adapter;

    SipValueHeaderHolder(SipValueReportAdapter sipValueReportAdapter, View view) {
        super(view);
        adapter = sipValueReportAdapter;
    }
}

/*
 * Holder for ReportInAdapter's sticky header views, storing the view and the adapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ReportHeaderHolder extends RecyclerView.ViewHolder {
    final ReportInAdapter adapter;

    ReportHeaderHolder(ReportInAdapter reportInAdapter, View view) {
        super(view);
        adapter = reportInAdapter;
    }
}

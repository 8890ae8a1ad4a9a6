/*
 * Holder for ReportInAdapter's card and footer rows; it keeps the view and the adapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ReportInHolder extends RecyclerView.ViewHolder {
    final ReportInAdapter adapter;

    ReportInHolder(ReportInAdapter reportInAdapter, View view) {
        super(view);
        adapter = reportInAdapter;
    }
}

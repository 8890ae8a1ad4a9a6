/*
 * Holder for a StpReportAdapter footer row; it stores only the view and the adapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class DbFooterHolder extends RecyclerView.ViewHolder {
    final StpReportAdapter adapter;

    DbFooterHolder(StpReportAdapter stpReportAdapter, View view) {
        super(view);
        adapter = stpReportAdapter;
    }
}

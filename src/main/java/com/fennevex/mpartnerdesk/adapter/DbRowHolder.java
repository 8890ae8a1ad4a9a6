/*
 * Holder for a StpReportAdapter data row, keeping the view and its adapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class DbRowHolder extends RecyclerView.ViewHolder {
    final StpReportAdapter adapter;

    DbRowHolder(StpReportAdapter stpReportAdapter, View view) {
        super(view);
        adapter = stpReportAdapter;
    }
}

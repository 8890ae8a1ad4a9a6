/*
 * Row holder for ValuationReportAdapter that keeps the item view and a link back to its adapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ReportHolder extends RecyclerView.ViewHolder {
    final ValuationReportAdapter owner;

    ReportHolder(ValuationReportAdapter owner,View itemView) {
        super(itemView);
        this.owner = owner;
    }
}

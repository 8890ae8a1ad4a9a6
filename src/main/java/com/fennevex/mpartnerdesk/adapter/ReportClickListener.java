/*
 * Passes a clicked valuation report, with the row's current adapter position, to the owning
 * adapter's listener.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.bean.valuation_report.ReportList;

class ReportClickListener implements View.OnClickListener {
    final ValuationReportAdapter owner;
    final ReportList report;
    final RecyclerView.ViewHolder holder;

    ReportClickListener(ValuationReportAdapter owner, ReportList report, RecyclerView.ViewHolder holder) {

        this.owner = owner;
        this.report = report;
        this.holder= holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time rather than at bind time, so it reflects moves made
        // since the row was bound.
        owner.listener.onReportClick(report,holder.getAdapterPosition());
    }
}

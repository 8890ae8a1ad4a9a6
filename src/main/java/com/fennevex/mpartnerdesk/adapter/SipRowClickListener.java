/*
 * Click handler for a SIP record row that reports the clicked row and its bean to the adapter's
 * SipRecordListener.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.bean.SipValueReportBean;

class SipRowClickListener implements View.OnClickListener {
    final SipValueReportAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final SipValueReportBean bean;

    SipRowClickListener(SipValueReportAdapter sipValueReportAdapter, RecyclerView.ViewHolder viewHolder, SipValueReportBean sipValueReportBean) {
        adapter = sipValueReportAdapter;
        holder = viewHolder;
        bean = sipValueReportBean;
    }

    @Override
    public void onClick(View view) {
        // Passes holder.getAdapterPosition() minus one, while ReadNotesClickListener passes holder.getAdapterPosition() unchanged,
        // so the shared listener gets differently offset values.
        adapter.listener.onSipRecordSelected(holder.getAdapterPosition() - 1, bean);
    }
}

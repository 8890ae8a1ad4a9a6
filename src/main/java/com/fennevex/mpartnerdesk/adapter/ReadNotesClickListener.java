package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.bean.SipValueReportBean;

class ReadNotesClickListener implements View.OnClickListener {
    final SipValueReportAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final SipValueReportBean bean;

    ReadNotesClickListener(SipValueReportAdapter sipValueReportAdapter, RecyclerView.ViewHolder viewHolder, SipValueReportBean sipValueReportBean) {
        adapter = sipValueReportAdapter;
        holder = viewHolder;
        bean = sipValueReportBean;
    }

    @Override
    public void onClick(View view) {
        // Passes holder.getAdapterPosition() without the minus-one that SipRowClickListener applies, so the
        // listener receives differently offset values from the two clicks.
        adapter.listener.onSipRecordSelected(holder.getAdapterPosition(), bean);

    }
}

/*
 * Forwards a click on the notes link to the adapter's callback through the same onValueReport call
 * used for item rows, passing the bound bean and the row's position at click time.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.bean.StpValueReportBean;

class StpNoteClickListener implements View.OnClickListener {

    final StpReportAdapter adapter;

    final StpValueReportBean bean;

    final RecyclerView.ViewHolder holder;

    StpNoteClickListener(StpReportAdapter adapter, StpValueReportBean bean, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    public void onClick(View view) {
        adapter.callback.onValueReport(bean,
                holder.getAdapterPosition());
    }
}

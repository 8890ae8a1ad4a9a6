/*
 * Forwards a click on an STP item row to the adapter's callback as onValueReport, with the bean
 * bound to the row and the row's position read at click time.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.bean.StpValueReportBean;

class StpItemClickListener implements View.OnClickListener {

    final StpReportAdapter adapter;

    final StpValueReportBean bean;

    final RecyclerView.ViewHolder holder;

    StpItemClickListener(StpReportAdapter adapter, StpValueReportBean bean, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;

        this.holder = holder;
    }

    public void onClick(View view) {
        adapter.callback.onValueReport(bean,
                holder.getAdapterPosition());
    }
}

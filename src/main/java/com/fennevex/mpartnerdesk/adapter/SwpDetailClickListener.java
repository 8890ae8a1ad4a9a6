package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import com.fennevex.mpartnerdesk.bean.swpvaluation.SwpDetail;

/**
 * Passes a tap on an SWP detail card to the adapter's SwpDetailCallback, with holder.getAdapterPosition() and the
 * detail captured at bind.
 */
class SwpDetailClickListener implements View.OnClickListener {
    final SwpAdapter adapter;
    final SwpAdapter.SwpDetailViewHolder holder;
    final SwpDetail detail;

    SwpDetailClickListener(SwpAdapter swpAdapter, SwpAdapter.SwpDetailViewHolder viewHolder, SwpDetail swpDetail) {
        this.adapter = swpAdapter;
        this.holder = viewHolder;
        this.detail = swpDetail;
    }

    public void onClick(View view) {
        this.adapter.listener.onDetailSelected(this.holder.getAdapterPosition(), this.detail);
    }
}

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

    SwpDetailClickListener(SwpAdapter paramSwpAdapter, SwpAdapter.SwpDetailViewHolder paramSwpDetailViewHolder, SwpDetail paramSwpDetail) {
        this.adapter = paramSwpAdapter;
        this.holder = paramSwpDetailViewHolder;
        this.detail = paramSwpDetail;
    }

    public void onClick(View paramAnonymousView) {
        this.adapter.listener.onDetailSelected(this.holder.getAdapterPosition(), this.detail);
    }
}

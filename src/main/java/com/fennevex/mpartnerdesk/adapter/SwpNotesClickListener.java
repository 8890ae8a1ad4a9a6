/*
 * Forwards a tap on the notes link to the adapter's SwpDetailCallback, passing the holder's
 * current adapter position and the detail bound to the notes row, exactly as a detail card tap
 * does.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import com.fennevex.mpartnerdesk.bean.swpvaluation.SwpDetail;

class SwpNotesClickListener implements View.OnClickListener {
    final SwpAdapter adapter;
    final SwpAdapter.SwpDetailViewHolder holder;
    final SwpDetail detail;

    SwpNotesClickListener(SwpAdapter swpAdapter, SwpAdapter.SwpDetailViewHolder viewHolder, SwpDetail swpDetail) {
        this.adapter = swpAdapter;
        this.holder = viewHolder;
        this.detail = swpDetail;
    }

    public void onClick(View view) {
        this.adapter.listener.onDetailSelected(this.holder.getAdapterPosition(), this.detail);
    }
}

package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for the SWP name header. The text is set in SwpAdapter's onBindHeaderViewHolder(holder, position).
 */
class SwpHeaderHolder
        extends RecyclerView.ViewHolder {
    final SwpAdapter adapter;

    SwpHeaderHolder(SwpAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}

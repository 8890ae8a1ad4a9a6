package com.fennevex.mpartnerdesk.crm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for the sticky date header made by onCreateHeaderViewHolder.
 */
class HeaderHolder extends RecyclerView.ViewHolder {
    final TaskAdapter adapter;

    HeaderHolder(TaskAdapter taskAdapter, View view) {
        super(view);
        adapter = taskAdapter;
    }
}

/*
 * Holds one task card view for TaskAdapter and keeps a reference to that adapter.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class TaskCardHolder extends RecyclerView.ViewHolder {
    final TaskAdapter adapter;

    TaskCardHolder(TaskAdapter taskAdapter, View view) {
        super(view);
        adapter = taskAdapter;
    }
}

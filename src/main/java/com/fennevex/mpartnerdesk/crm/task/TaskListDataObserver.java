/*
 * Invalidates the sticky headers whenever the observed adapter reports a full data change, so they
 * are rebuilt for the new rows; range notifications do nothing here.
 */
package com.fennevex.mpartnerdesk.crm.task;

import androidx.recyclerview.widget.RecyclerView;

class TaskListDataObserver extends RecyclerView.AdapterDataObserver {
    final app.sticky.StickyHeaderDecoration adapter;
    final ViewTaskScreen listFragment;

    TaskListDataObserver(ViewTaskScreen listFragment, app.sticky.StickyHeaderDecoration adapter) {
        this.listFragment = listFragment;
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.invalidateHeaders();
    }
}

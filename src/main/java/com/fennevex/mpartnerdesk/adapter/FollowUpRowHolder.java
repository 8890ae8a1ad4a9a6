/*
 * Holds a row view for EventFollowUpAdapter with a reference to that adapter; it caches no child
 * views.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class FollowUpRowHolder extends RecyclerView.ViewHolder {

    final EventFollowUpAdapter adapter;

    FollowUpRowHolder(EventFollowUpAdapter followUpAdapter, View viewFollowUpRow) {
        super(viewFollowUpRow);
        this.adapter = followUpAdapter;
    }
}

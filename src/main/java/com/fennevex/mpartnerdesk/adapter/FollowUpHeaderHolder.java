/*
 * Holds a header view for EventFollowUpAdapter along with the adapter that created it; no child
 * views are cached.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class FollowUpHeaderHolder extends RecyclerView.ViewHolder {

    final EventFollowUpAdapter adapter;

    FollowUpHeaderHolder(EventFollowUpAdapter followUpAdapter, View viewFollowUpDetails) {
        super(viewFollowUpDetails);
        this.adapter = followUpAdapter;
    }
}

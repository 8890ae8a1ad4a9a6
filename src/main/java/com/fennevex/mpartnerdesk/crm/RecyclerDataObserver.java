/*
 * Adapter observer that keeps the sticky headers on the view-meeting list in step with the list
 * data.
 */
package com.fennevex.mpartnerdesk.crm;

import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderDecoration;

class RecyclerDataObserver extends RecyclerView.AdapterDataObserver {

    final ViewMeetingFragment owner;
    final StickyHeaderDecoration adapter;

    RecyclerDataObserver(ViewMeetingFragment viewmeetingfragment, StickyHeaderDecoration stickyheaderdecoration) {
        owner = viewmeetingfragment;
        adapter = stickyheaderdecoration;
    }

    @Override
    public void onChanged() {
        // Only a full onChanged clears the cached headers; item-range notifications fall to the
        // base class methods and leave them as they are.
        adapter.invalidateHeaders();
    }
}

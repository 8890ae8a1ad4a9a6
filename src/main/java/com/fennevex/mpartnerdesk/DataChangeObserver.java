/*
 * Adapter data observer that passes each full data-set change on to a sticky header decoration,
 * asking it to invalidate its headers so they can follow the new rows.
 */
package com.fennevex.mpartnerdesk;

import androidx.recyclerview.widget.RecyclerView;

class DataChangeObserver extends RecyclerView.AdapterDataObserver {
    final RenewalFragment fragment;
    final app.sticky.StickyHeaderDecoration callback;

    DataChangeObserver(RenewalFragment frm, app.sticky.StickyHeaderDecoration callback) {
        this.fragment = frm;
        this.callback = callback;
    }

    @Override
    public void onChanged() {
        this.callback.invalidateHeaders();
    }
}

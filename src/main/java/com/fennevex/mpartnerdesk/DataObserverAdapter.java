/*
 * Keeps sticky headers in step with the list: whenever the adapter reports a full data change, the
 * cached headers are invalidated so they are redrawn.
 */
package com.fennevex.mpartnerdesk;

import androidx.recyclerview.widget.RecyclerView;

class DataObserverAdapter extends RecyclerView.AdapterDataObserver {

    private final SipFreshReportFragment form;
    private final app.sticky.StickyHeaderDecoration observer;

    DataObserverAdapter(SipFreshReportFragment form, app.sticky.StickyHeaderDecoration observer) {
        this.form = form;
        this.observer = observer;
    }

    @Override
    public void onChanged() {
        observer.invalidateHeaders();
    }
}

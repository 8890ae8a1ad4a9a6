/*
 * Forwards RecyclerView adapter change notifications to a sticky header decoration, so its headers
 * are invalidated and rebuilt each time the adapter reports a full data change.
 */
package com.fennevex.mpartnerdesk.customercare;

import androidx.recyclerview.widget.RecyclerView;

class AdapterObserverForwarder extends RecyclerView.AdapterDataObserver {
    final SoaDownloadFragment fragment;
    final app.sticky.StickyHeaderDecoration observer;

    AdapterObserverForwarder(SoaDownloadFragment fragment, app.sticky.StickyHeaderDecoration observer) {
        this.fragment = fragment;
        this.observer = observer;
    }

    @Override
    public void onChanged() {
        observer.invalidateHeaders();
    }
}

/*
 * Click handler for a retry control that passes its stored position to the adapter's
 * handleItemAction with true as the second argument.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.view.View;

class MediaRetryListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;

    final int position;

    MediaRetryListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.handleItemAction(position, true);
    }
}

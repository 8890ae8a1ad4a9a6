/*
 * Click handler for a banner item that passes its stored position to the adapter's
 * handleItemAction with false as the second argument.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.view.View;

class MediaDownloadListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;

    final int position;

    MediaDownloadListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.handleItemAction(position, false);
    }
}

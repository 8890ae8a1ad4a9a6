/*
 * Tap handler for a slider thumbnail. It reads no item data and only passes the position captured
 * at bind time to the adapter's DownloadListener through onErrorCode.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.view.View;

class SliderItemClickListener implements View.OnClickListener {
    final MediaSliderAdapter adapter;
    final int position;

    SliderItemClickListener(MediaSliderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onErrorCode(position);
    }
}

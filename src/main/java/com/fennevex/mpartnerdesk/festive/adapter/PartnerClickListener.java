/*
 * Reports a tapped row's position, fixed when the row was bound, to the PartnerAdapter's
 * DownloadListener through onErrorCode.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.view.View;

class PartnerClickListener implements View.OnClickListener {
        final PartnerAdapter adapter;
        final int position;

        PartnerClickListener(PartnerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            adapter.listener.onErrorCode(position);
        }
    };

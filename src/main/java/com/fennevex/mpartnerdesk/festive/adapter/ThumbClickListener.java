/*
 * When a thumbnail is tapped, passes the position captured at bind time to the
 * MagazineThumbAdapter's ClientListListener through onCodeReceived.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.view.View;

class ThumbClickListener implements View.OnClickListener {
        final MagazineThumbAdapter adapter;
        final int position;
                
        ThumbClickListener(MagazineThumbAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            adapter.listener.onCodeReceived(position);

        }
    };

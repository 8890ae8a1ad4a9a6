/*
 * On a tap, builds a new ArrayList from Arrays.asList over getCLIENT() of one issue in an
 * EmagazinePagerAdapter and hands it to that adapter's ClientListListener.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ImageClickListener implements View.OnClickListener {
        final EmagazinePagerAdapter adapter;
        final int position;
                
        ImageClickListener(EmagazinePagerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Does nothing while the adapter has no issues; the position is the one captured when
            // the page was built.
            if(adapter.issues!=null)
            {
                List values = Arrays.asList(adapter.issues.get(position).getCLIENT());
                ArrayList currClients = new ArrayList<>(values);
                adapter.listener.onClientsReceived(currClients);
            }
        }
    };

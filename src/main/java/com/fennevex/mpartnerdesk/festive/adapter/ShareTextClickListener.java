/*
 * On a tap of an issue's share text, builds a new ArrayList from Arrays.asList over that issue's
 * getCLIENT() and passes it to the adapter's ClientListListener, as ImageClickListener does.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ShareTextClickListener implements View.OnClickListener {
        final EmagazinePagerAdapter adapter;
        final int position;
                
        ShareTextClickListener(EmagazinePagerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Does nothing until setIssues has run; the position is the one captured when the page
            // was built.
            if(adapter.issues!=null)
            {
                List values = Arrays.asList(adapter.issues.get(position).getCLIENT());
                ArrayList currClients = new ArrayList<>(values);
                adapter.listener.onClientsReceived(currClients);
            }
        }
    };

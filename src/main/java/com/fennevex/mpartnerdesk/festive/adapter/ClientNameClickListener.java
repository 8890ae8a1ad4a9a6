/*
 * Click handler for a client's name text. It sends the same request as the dots icon: the client's
 * URL, the name FileUtils.getFileName returns for it, an empty title and false, after logging that
 * name.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.util.Log;
import android.view.View;

import com.fennevex.mpartnerdesk.download.FileUtils;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.CLIENT;

class ClientNameClickListener implements View.OnClickListener {
    final FestiveClientAdapter adapter;
    final CLIENT client;

    ClientNameClickListener(FestiveClientAdapter adapter, CLIENT client) {
        this.adapter = adapter;
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        String FILENAME = FileUtils.getFileName(client.getURL());
        Log.d("onClick: ", FILENAME);
        adapter.callback.onDataReceived(client.getURL(), FILENAME, "", false);
    }
}

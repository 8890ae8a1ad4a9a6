/*
 * Click handler for a client row's dots icon. It logs the name FileUtils.getFileName returns for
 * the client's URL, then hands the URL and that name to the adapter's DownloadListener with an
 * empty title and false.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.util.Log;
import android.view.View;

import com.fennevex.mpartnerdesk.download.FileUtils;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.CLIENT;

class ClientDotsClickListener implements View.OnClickListener {
    final FestiveClientAdapter adapter;
    final CLIENT client;

    ClientDotsClickListener(FestiveClientAdapter adapter, CLIENT client) {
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

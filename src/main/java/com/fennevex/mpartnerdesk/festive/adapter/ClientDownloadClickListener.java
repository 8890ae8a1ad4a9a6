/*
 * Click handler for a client row's download icon. It first deletes any "FESTIVE" file with the
 * client's derived name, then sends the URL and that name to the adapter's DownloadListener with
 * an empty title and false.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.view.View;

import com.fennevex.mpartnerdesk.download.FileUtils;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.CLIENT;

class ClientDownloadClickListener implements View.OnClickListener {
    final FestiveClientAdapter adapter;
    final CLIENT client;

    ClientDownloadClickListener(FestiveClientAdapter adapter, CLIENT client) {
        this.adapter = adapter;
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        String FILENAME = FileUtils.getFileName(client.getURL());

        if (FileUtils.fileExists(FILENAME, "FESTIVE")) {
            FileUtils.deleteFile(FILENAME, "FESTIVE");
        }
        adapter.callback.onDataReceived(client.getURL(), FILENAME, "", false);
    }
}

/*
 * Opens a child item's file through an ACTION_VIEW intent built from the customer care base URL,
 * unless the item marks the file as absent.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class FileDownloadClickListener implements View.OnClickListener {

    final DownloadSoaAdapter host;

    final int position;

    FileDownloadClickListener(DownloadSoaAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    public void onClick(View view) {
        view.getTag();
        int pos = (Integer) view.getTag();
        // Only the exact flag "N" blocks the download; any other value, null included, goes ahead.
        if (!"N".equals(host.getItem(
                position).get(pos)
                .getFileexist())) {

            // The file name is URI-encoded, so "a b.pdf" becomes "a%20b.pdf" in the query.
            String url2 = AppUtils2.custCareUrl
                    + "cmdAction=getFileDownloaLink&file="
                    + Uri.encode(host.getItem(
                    position)
                    .get(pos).getFilename());
            Intent i = new Intent(
                    Intent.ACTION_VIEW, Uri
                    .parse(url2));
            host.context.startActivity(i);
        }

    }
}

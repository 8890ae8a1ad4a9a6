/*
 * Plain RecyclerView holder that only stores its view and the DownloadSoaAdapter passed in.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class AlertItemHolder extends RecyclerView.ViewHolder {
    final DownloadSoaAdapter adapter;

    AlertItemHolder(DownloadSoaAdapter downloadSoaAdapter, View view) {
        super(view);
        adapter = downloadSoaAdapter;
    }
}

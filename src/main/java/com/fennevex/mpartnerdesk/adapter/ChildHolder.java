/*
 * Row holder for DownloadSoaAdapter that keeps only the item view and a link back to its adapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ChildHolder extends RecyclerView.ViewHolder {
    final DownloadSoaAdapter host;

    ChildHolder(DownloadSoaAdapter host,View itemView) {
        super(itemView);
        this.host = host;
    }
}

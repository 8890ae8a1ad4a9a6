/*
 * Row holder for BillCopyAdapter that keeps the item view and a link back to its adapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ListHolder extends RecyclerView.ViewHolder {
    final BillCopyAdapter owner;

    ListHolder(BillCopyAdapter owner,View itemView) {
        super(itemView);
        this.owner = owner;
    }
}

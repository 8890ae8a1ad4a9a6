package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for BillCopyAdapter rows and its footer; the adapter does all binding.
 */
class EmailHolder extends RecyclerView.ViewHolder {
    final BillCopyAdapter adapter;

    EmailHolder(BillCopyAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}

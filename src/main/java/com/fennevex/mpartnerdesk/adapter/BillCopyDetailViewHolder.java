/*
 * Holds one bill-copy detail card and the adapter that created it; it caches no child views, so
 * binding looks them up by id each time.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BillCopyDetailViewHolder extends RecyclerView.ViewHolder {
    final BillCopyDetailAdapter adapter;


   BillCopyDetailViewHolder(BillCopyDetailAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
    }
}

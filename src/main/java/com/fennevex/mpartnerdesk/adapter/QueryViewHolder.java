/*
 * Wraps one query row view together with the query adapter that created it.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class QueryViewHolder extends RecyclerView.ViewHolder {
    final QueryAdapter adapter;


   QueryViewHolder(QueryAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
    }
}

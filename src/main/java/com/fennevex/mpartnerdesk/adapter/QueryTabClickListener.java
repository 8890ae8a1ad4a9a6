/*
 * On a tap, asks the query adapter's fragment to fetch details using the query id and tab flag of
 * the row at a position fixed when the listener was built.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

class QueryTabClickListener implements View.OnClickListener {
    final QueryAdapter adapter;
    final int position;



    QueryTabClickListener(QueryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {

        // Both values are read from the same row when the tap happens.
        adapter.fragment.fetchRegQueryDetails(adapter.getItem(position).getQueryid(), adapter.getItem(position).getTabFlag());

    }
}

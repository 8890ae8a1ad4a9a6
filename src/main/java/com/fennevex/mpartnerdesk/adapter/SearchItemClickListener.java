/*
 * Saves the chosen item's name and group id as default preferences under "groupnamesearch" and
 * "groupidsearch", then dismisses the search dialog.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class SearchItemClickListener implements View.OnClickListener {

    final SearchAdapter adapter;

    final int position;

    SearchItemClickListener(SearchAdapter adapter, int position) {
        this.adapter = adapter;

        this.position = position;
    }

    public void onClick(View view) {
        // position indexes the current filtered items, so it must still be valid when the click
        // happens.
        AppUtils2.putDefaultString("groupnamesearch",
                adapter.items.get(position).getName()
                        .toString(), adapter.context);
        AppUtils2.putDefaultString("groupidsearch",
                adapter.items.get(position).getGroupId()
                        .toString(), adapter.context);
        adapter.dialog.dismiss();
    }
}

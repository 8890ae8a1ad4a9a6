/*
 * Handles a tap on an investor search result. It saves the name, code and email at the captured
 * position as app default strings, then closes the dialog.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.view.View;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class SearchItemClickListener2 implements View.OnClickListener {
    final SearchAdapter2 adapter;
    final int position;

    SearchItemClickListener2(SearchAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position indexes the adapter's current filtered items, which is what the tapped row
        // was bound to.
        AppUtils2.putDefaultString("invNamesearch", adapter.items.get(position).getName().toString(), adapter.context);
        AppUtils2.putDefaultString("invCodesearch", adapter.items.get(position).getCode().toString(), adapter.context);
        AppUtils2.putDefaultString("invEmailsearch", adapter.items.get(position).getEmail().toString(), adapter.context);
        // The dialog is dismissed only after all three values are written, so anything reacting to
        // the dismissal sees the new selection.
        adapter.dialog.dismiss();

    }
}

/*
 * Flips the checked flag of one entry in the adapter's item at the fixed position. The entry index
 * comes from the clicked view's tag, which must be an Integer. Only the model changes; no view is
 * updated.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

class FolioCheckClickListener implements View.OnClickListener {

    final SendQueryAdapter adapter;
    final int position;

    FolioCheckClickListener(SendQueryAdapter sendQueryAdapter, int position) {
        this.adapter = sendQueryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        v.getTag();
        int subGroupPosition = (int) v.getTag();
        if (adapter.getItem(position).get(subGroupPosition).isChecked()) {
            adapter.getItem(position).get(subGroupPosition).setChecked(false);
        } else {
            adapter.getItem(position).get(subGroupPosition).setChecked(true);
        }
    }
}

/*
 * Flips the checked flag of one entry in the adapter's item at the fixed position and sets the
 * given CheckBox to match. The entry index is read from the clicked view's tag, which must be an
 * Integer.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;
import android.widget.CheckBox;

class SendQueryItemClickListener implements View.OnClickListener {

    final SendQueryAdapter adapter;
    final int position;
    final CheckBox checkBox;

    SendQueryItemClickListener(SendQueryAdapter sendQueryAdapter, int position, CheckBox mChechBox) {
        this.adapter = sendQueryAdapter;
        this.position = position;
        this.checkBox = mChechBox;
    }

    @Override
    public void onClick(View v) {
        v.getTag();
        int subGroupPosition = (int) v.getTag();
        if (adapter.getItem(position).get(subGroupPosition).isChecked()) {
            adapter.getItem(position).get(subGroupPosition).setChecked(false);
            checkBox.setChecked(false);
        } else {
            adapter.getItem(position).get(subGroupPosition).setChecked(true);
            checkBox.setChecked(true);
        }
    }
}

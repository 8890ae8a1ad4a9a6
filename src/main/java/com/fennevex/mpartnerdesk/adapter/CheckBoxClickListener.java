/*
 * Click handler for a checkbox inside a nested row: it flips the checked flag of one child item in
 * a group and sets the CheckBox view to the same state, so the model and the widget stay in step.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {

    final DownloadSoaAdapter adapter;

    final int position;

    final CheckBox checkBox;

    CheckBoxClickListener(DownloadSoaAdapter adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;

        this.position = position;
        this.checkBox = checkBox;
    }

    public void onClick(View view) {
        view.getTag();
        // The clicked view's tag must hold an Integer child index within the group at position; a
        // missing or non-Integer tag fails here.
        int pos = (Integer) view.getTag();
        if (adapter.getItem(position).get(pos)
                .isChecked()) {
            adapter.getItem(position).get(pos)
                    .setChecked(false);
            checkBox.setChecked(false);

        } else {
            adapter.getItem(position).get(pos)
                    .setChecked(true);
            checkBox.setChecked(true);

        }
    }
}

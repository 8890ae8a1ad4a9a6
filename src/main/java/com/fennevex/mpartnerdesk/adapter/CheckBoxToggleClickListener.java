/*
 * Flips the checked flag of one BillCopyAdapter item, found by the position fixed when the
 * listener was made, and sets the given CheckBox to the same state so the row shows what the model
 * holds.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleClickListener implements View.OnClickListener {

    final BillCopyAdapter host;

    final int position;

    final CheckBox checkBox;

    CheckBoxToggleClickListener(BillCopyAdapter host, int position, CheckBox checkBox) {
        this.host = host;
        this.position = position;
        this.checkBox = checkBox;
    }

    public void onClick(View view) {
        if (host.getItem(position).isChecked()) {
            host.getItem(position).setChecked(false);
            checkBox.setChecked(false);

        } else {
            host.getItem(position).setChecked(true);
            checkBox.setChecked(true);

        }
    }
}

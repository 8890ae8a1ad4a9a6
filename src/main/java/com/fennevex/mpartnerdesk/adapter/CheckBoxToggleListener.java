/*
 * Flips the checked flag of the bill-copy bean at a position fixed when the listener was built.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

class CheckBoxToggleListener implements View.OnClickListener {
    final BillCopyAdapter owner;
    final int position;


    CheckBoxToggleListener(BillCopyAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Only the bean is changed here, because a clicked CheckBox has already toggled its own
        // display before onClick runs.
        if (owner.getItem(position).isChecked()) {
            owner.getItem(position).setChecked(false);
        }else {
            owner.getItem(position).setChecked(true);
        }
    }
}

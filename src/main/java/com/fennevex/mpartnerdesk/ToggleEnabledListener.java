/*
 * Disables the date view and its row while owner.checkAll is ticked and enables them again when it
 * is cleared.
 */
package com.fennevex.mpartnerdesk;

import android.widget.CompoundButton;

class ToggleEnabledListener implements CompoundButton.OnCheckedChangeListener {
    final FormActivity owner;
    ToggleEnabledListener(FormActivity owner) {this.owner = owner;}
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is read from owner.checkAll itself, not from the isChecked argument.
        if (owner.checkAll.isChecked()) {
            owner.dateView.setEnabled(false);
            owner.dateRow.setEnabled(false);
        } else {
            owner.dateView.setEnabled(true);
            owner.dateRow.setEnabled(true);
        }
    }
}

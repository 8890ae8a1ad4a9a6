/*
 * Keeps the fragment's elssFlag in step with its checkbox: on each click it reads the checked
 * state and stores "Y" when checked or "N" when not.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.view.View;

class CheckboxClickListener implements View.OnClickListener {
    final SoaDownloadFragment fragment;

    CheckboxClickListener(SoaDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.elssCheck.isChecked()) {
            fragment.elssCheck.setChecked(true);
            // The flag values are the strings "Y" and "N", not a boolean.
            fragment.elssFlag = "Y";
        } else {
            fragment.elssCheck.setChecked(false);
            fragment.elssFlag = "N";
        }
    }
}

/*
 * Holds the MonthYearPicker that created it, so it can be registered as that picker's dialog
 * dismiss listener.
 */
package com.fennevex.mpartnerdesk.common;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final MonthYearPicker owner;
    DismissListener(MonthYearPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}

/*
 * Handles the Done button of a FillComboDialog. When search is on it first restores the unfiltered
 * list, then reports the current selection and closes the dialog.
 */
package com.fennevex.mpartnerdesk.common;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final FillComboDialog dialog;
    DoneClickListener(FillComboDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        if (dialog.searchable) {
            dialog.adapter.resetItems();
        }

        // Without a SelectionListener nothing is reported and the dialog stays open.
        if (dialog.listListener != null) {
            dialog.listListener.onSelectionChanged(dialog.selectedItems);
            dialog.dialog.dismiss();
        }
    }
}

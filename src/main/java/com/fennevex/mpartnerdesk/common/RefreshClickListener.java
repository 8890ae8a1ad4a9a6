/*
 * Click handler that reverts a FillComboDialog and closes it: it restores multi-select choices,
 * reloads allItems, clears any search filter, then dismisses.
 */
package com.fennevex.mpartnerdesk.common;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final FillComboDialog comboDialog;

    RefreshClickListener(FillComboDialog fillComboDialog) {
        this.comboDialog = fillComboDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // selectedItems is refilled in place from backupSelected, discarding choices made since
        // that backup; single-select dialogs skip this.
        if (this.comboDialog.multiSelect) {
            this.comboDialog.selectedItems.clear();
            this.comboDialog.selectedItems.addAll(this.comboDialog.backupSelected);
        }
        this.comboDialog.updateItems(this.comboDialog.allItems);
        if (this.comboDialog.searchable) {
            this.comboDialog.adapter.resetItems();
        }
        this.comboDialog.dialog.dismiss();
    }
}

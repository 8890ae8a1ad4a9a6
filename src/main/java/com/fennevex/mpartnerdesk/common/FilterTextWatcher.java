/*
 * Text watcher that refilters a FillComboDialog's adapter on every edit of the search text and
 * prints each change to standard output.
 */
package com.fennevex.mpartnerdesk.common;

import android.text.Editable;
import android.text.TextWatcher;

class FilterTextWatcher implements TextWatcher {
    final FillComboDialog comboDialog;

    FilterTextWatcher(FillComboDialog fillComboDialog) {
        this.comboDialog = fillComboDialog;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        System.out.println("Text [" + s + "] - Start [" + start + "] - Before [" + before + "] - Count [" + count + "]");
        // Characters were removed: restore the full list before filtering again
        if (count < before) {
            this.comboDialog.adapter.resetItems();
        }
        // Filters on the whole current text s, not just the change; deleting the last character of
        // a two-character query gives before 1 and count 0, so the list is reset, then filtered by
        // the remaining character.
        this.comboDialog.adapter.getFilter().filter(s);
    }
}

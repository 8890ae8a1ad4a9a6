/*
 * Filters the partner list while the user types. Each text change passes the whole current text to
 * the dialog's PartnerAdapter Filter, which filters off the main thread and publishes its results
 * later. The before and after callbacks do nothing.
 */
package com.fennevex.mpartnerdesk.magazine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher applied to the partner search field.
 */
class SearchTextWatcher implements TextWatcher {

    private final PartnerListDialogFragment owner;

    SearchTextWatcher(final PartnerListDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Nothing meaningful here.
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        owner.partnerAdapter.getFilter().filter(text);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Nothing meaningful here.
    }
}

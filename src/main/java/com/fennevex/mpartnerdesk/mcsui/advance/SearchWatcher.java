/*
 * Text watcher that sends each change in the search box to the client adapter's filter. The before
 * and after hooks do nothing.
 */
package com.fennevex.mpartnerdesk.mcsui.advance;

import android.text.Editable;

/**
 * EXPLANATION
 * SearchWatcher filters loaded clients whenever search text changes.
 */
class SearchWatcher implements android.text.TextWatcher {
    final ClientListDialogFragment fragment;

    SearchWatcher(ClientListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filter.filter runs asynchronously, so the list updates after this call returns.
        // clientAdapter is already set, because bindViews creates it before adding this watcher.
        fragment.clientAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

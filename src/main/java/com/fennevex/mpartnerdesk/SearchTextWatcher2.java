/*
 * Filters the search adapter on every text change, using the whole current text of the fragment's
 * searchField as the constraint. The before and after callbacks are left empty.
 */
package com.fennevex.mpartnerdesk;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

class SearchTextWatcher2 implements TextWatcher {
    final GroupResetPasswordFragment owner;
    final SearchAdapter filter;
    SearchTextWatcher2(GroupResetPasswordFragment owner, SearchAdapter filter) {
        this.owner = owner;
        this.filter = filter;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from owner.searchField, not from the s argument.
        String constraint = owner.searchField.getText().toString();
        filter.filter(constraint);
    }
    @Override public void afterTextChanged(Editable s) {}
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
}

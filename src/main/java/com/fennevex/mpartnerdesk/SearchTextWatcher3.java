/*
 * Filters the group email statement search list as the user types. On each text change, the whole
 * text of the fragment's searchEditText goes to the adapter's filter; the before and after
 * callbacks are empty.
 */
package com.fennevex.mpartnerdesk;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

class SearchTextWatcher3 implements TextWatcher {
    final GroupEmailStatementFragment host;
    final SearchAdapter filter;
    SearchTextWatcher3(GroupEmailStatementFragment fragment, SearchAdapter adapter) {
        this.host = fragment;
        this.filter = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from the fragment's field, not from s, so the query always matches
        // searchEditText.
        String query = host.searchEditText.getText().toString();
        filter.filter(query);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
}

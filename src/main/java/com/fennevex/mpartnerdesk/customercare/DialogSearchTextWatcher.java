/*
 * Filters a search adapter live as the queries fragment's search text changes, in the same way as
 * the password-reset watcher but bound to a different fragment and field.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.text.Editable;
import android.text.TextWatcher;
import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

class DialogSearchTextWatcher implements TextWatcher {
    final RegisteredQueriesFragment receiver;
    final SearchAdapter callback;

    DialogSearchTextWatcher(RegisteredQueriesFragment receiver, SearchAdapter callback) {
        this.receiver = receiver;
        this.callback = callback;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Reads the field directly and trims it, so the filter sees "ab" for "  ab " and an empty
        // string once only spaces remain.
        String charSequence = receiver.searchEditText.getText().toString().trim();
        callback.filter(charSequence);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Empty
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty
    }
}

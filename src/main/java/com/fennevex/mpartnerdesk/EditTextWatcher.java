/*
 * Live filter for a search field: on every text change it reads the field's whole current text and
 * passes it to the search adapter's filter. Only onTextChanged acts; the before and after
 * callbacks are empty.
 */
package com.fennevex.mpartnerdesk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

class EditTextWatcher implements TextWatcher {
    final AccountInsightFragment host;
    final EditText field;
    final SearchAdapter filter;
    EditTextWatcher(AccountInsightFragment fragment, EditText text, SearchAdapter adapter) {
        this.host = fragment;
        this.field = text;
        this.filter = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field gives an empty query string, which is passed to the filter as it is.
        String query = field.getText().toString();
        filter.filter(query);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
}

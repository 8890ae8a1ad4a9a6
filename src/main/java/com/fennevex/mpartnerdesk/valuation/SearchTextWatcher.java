/*
 * Filters a SearchAdapter live as the user types. Each text change passes the whole current text
 * of the search box to the adapter's filter.
 */
package com.fennevex.mpartnerdesk.valuation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

class SearchTextWatcher implements TextWatcher {
    final ValuationReportFragment fragment;
    final EditText searchText;
    final SearchAdapter adapter;

    SearchTextWatcher(ValuationReportFragment fragment, EditText searchText, SearchAdapter adapter) {
        this.fragment = fragment;
        this.searchText = searchText;
        this.adapter = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the full text from the EditText instead of using the changed sequence passed in.
        String searchString = searchText.getText().toString();
        adapter.filter(searchString);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

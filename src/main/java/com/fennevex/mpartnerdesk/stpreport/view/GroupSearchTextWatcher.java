/*
 * Filters the group search dialog's list as the user types, passing the field's full current text
 * to SearchAdapter.filter on each change.
 */
package com.fennevex.mpartnerdesk.stpreport.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

class GroupSearchTextWatcher implements TextWatcher {

    final StpValuationFragment fragment;
    final EditText searchText;
    final SearchAdapter searchAdapter;

    GroupSearchTextWatcher(StpValuationFragment fragment, EditText searchText, SearchAdapter searchAdapter) {
        this.fragment = fragment;
        this.searchText = searchText;
        this.searchAdapter = searchAdapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than the s argument; both hold the text after the change.
        String searchString = searchText.getText().toString();
        searchAdapter.filter(searchString);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

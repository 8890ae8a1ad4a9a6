/*
 * Filters the search list as the user types: each text change passes the field's current contents
 * to the SearchAdapter's filter.
 */
package com.fennevex.mpartnerdesk.stpreport.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

class SearchTextWatcher implements TextWatcher {
    final SwpValuationFragment fragment;
    final EditText searchField;
    final SearchAdapter filter;

    SearchTextWatcher(SwpValuationFragment fragment, EditText searchField, SearchAdapter filter) {
        this.fragment = fragment;
        this.searchField = searchField;
        this.filter = filter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the field's full text, not the changed range in s, so typing "ab" filters on "a"
        // and then on "ab".
        String query = searchField.getText().toString();
        filter.filter(query);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}

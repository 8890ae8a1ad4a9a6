/*
 * Filters a SearchAdapter every time the FormActivity's search field changes.
 */
package com.fennevex.mpartnerdesk;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

class SearchTextWatcher implements TextWatcher {


    final FormActivity owner;
    final SearchAdapter filter;

    SearchTextWatcher(FormActivity formActivity, SearchAdapter searchAdapter) {
        owner = formActivity;
        filter = searchAdapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the full current text from searchEdit instead of the changed span, so each edit
        // filters again with the whole query, including an empty one.
        String text = owner.searchEdit.getText().toString();
        filter.filter(text);
    }


}

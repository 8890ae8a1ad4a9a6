package com.fennevex.mpartnerdesk;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

class SearchTextWatcher4 implements TextWatcher {
    final ElssStatementFragment fragment;
    final SearchAdapter callback;

    SearchTextWatcher4(ElssStatementFragment elssStatementFragment, SearchAdapter modulesAdapter) {
        this.fragment = elssStatementFragment;
        this.callback = modulesAdapter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than the changed span, so every keystroke, deletion or
        // paste refilters on the full text, including an empty one.
        String searchName = fragment.searchEditText.getText().toString();
        callback.filter(searchName);
    }
}

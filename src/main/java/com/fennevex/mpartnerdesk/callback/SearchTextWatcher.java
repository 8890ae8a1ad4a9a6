/*
 * Filters a SearchAdapter live as the user types in an EditText.
 */
package com.fennevex.mpartnerdesk.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

class SearchTextWatcher implements TextWatcher {
    final SipReportFragment fragment;
    final EditText searchEditText;
    final SearchAdapter filterListener;

    SearchTextWatcher(SipReportFragment sipReportFragment,
                             EditText editText, SearchAdapter searchAdapter) {
        this.fragment = sipReportFragment;
        this.searchEditText = editText;
        this.filterListener = searchAdapter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence chars,
                                  int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence chars, int start,
                              int count, int after) {
        // The full current text is read from the EditText rather than from the changed range, so
        // each keystroke filters on the whole query.
        String str = this.searchEditText.getText().toString();
        this.filterListener.filter(str);
    }

}

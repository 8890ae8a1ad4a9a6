/*
 * On every text change, this reads the fragment's searchEdit, trims the text and passes it to the
 * given SearchAdapter's filter. The before- and after-change callbacks do nothing.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.text.Editable;
import android.text.TextWatcher;

class GroupSearchTextWatcher implements TextWatcher {

    GroupSearchTextWatcher(final PasswordResetFragment fragment,
                                final SearchAdapter searchAdapter) {
        this.fragment = fragment;
        this.searchAdapter = searchAdapter;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        // It reads the field itself rather than the CharSequence argument, so the filter always
        // gets the whole current text without leading or trailing spaces.
        String text = fragment.searchEdit.getText()
                      .toString()
                      .trim();

        searchAdapter.filter(text);

    }

    final PasswordResetFragment fragment;
    final SearchAdapter searchAdapter;
}

/*
 * On every text change, this reads the fragment's searchEdit, trims the text and passes it to the
 * given SearchAdapter2's filter. The before- and after-change callbacks do nothing.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher {

    SearchTextWatcher2(final PasswordResetFragment fragment,
                             final SearchAdapter2 searchAdapter2) {
        this.fragment = fragment;
        this.searchAdapter = searchAdapter2;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        // The text is read from the field rather than from the callback argument, so the filter
        // sees the full current text with outer spaces removed.
        String text = fragment.searchEdit.getText()
                      .toString()
                      .trim();
        searchAdapter.filter(text);

    }
    final PasswordResetFragment fragment;
    final SearchAdapter2 searchAdapter;
}

/*
 * Filters a search adapter live as the password-reset screen's search field is edited.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.text.Editable;
import android.text.TextWatcher;
import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

class ClientSearchTextWatcher implements TextWatcher {
    final PasswordResetFragment receiver;
    final SearchAdapter callback;

    ClientSearchTextWatcher(PasswordResetFragment receiver, SearchAdapter callback) {
        this.receiver = receiver;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Empty
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than the callback's CharSequence and trims it, so "  ab "
        // filters as "ab" and whitespace-only input filters as an empty string.
        String text = receiver.searchEdit.getText().toString().trim();
        callback.filter(text);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty
    }
}

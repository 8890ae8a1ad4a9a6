package com.fennevex.mpartnerdesk.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fennevex.mpartnerdesk.customercare.QueryConstants;

/**
 * Keeps the footer's e-mail text in QueryConstants.emptyValue, the value the footer is prefilled
 * with, so a rebound footer shows what was typed last.
 */
class EmailTextWatcher implements TextWatcher {
    final DownloadSoaAdapter adapter;
    final EditText emailField;

    EmailTextWatcher(DownloadSoaAdapter adapter, EditText emailField) {
        this.adapter = adapter;
        this.emailField = emailField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        QueryConstants.emptyValue = emailField.getText().toString();
    }
}

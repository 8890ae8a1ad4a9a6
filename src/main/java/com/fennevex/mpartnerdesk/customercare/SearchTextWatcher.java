/*
 * Re-filters the search adapter on every text change, using the current contents of the fragment's
 * search field.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

class SearchTextWatcher implements TextWatcher {
    final SoaDownloadFragment fragment;
    final SearchAdapter filterable;

    SearchTextWatcher(SoaDownloadFragment fragment, SearchAdapter filterable) {
        this.fragment = fragment;
        this.filterable = filterable;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s and trims the result, so leading and trailing spaces never
        // become part of the query passed to filter.
        String text = fragment.searchEdit.getText().toString().trim();
        filterable.filter(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No-op
    }

    @Override
    public void afterTextChanged(Editable s) {
        // No-op
    }
}

package com.fennevex.mpartnerdesk.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

/**
 * Refilters the search adapter on every text change. The fragment reference is kept but not used
 * here.
 */
class SearchTextWatcher implements TextWatcher {
    final SipReportFragment fragment;
    final EditText searchEditText;
    final SearchAdapter filterListener;

    SearchTextWatcher(SipReportFragment sipReportFragment,
                             EditText paramEditText, SearchAdapter paramSearchAdapter) {
        this.fragment = sipReportFragment;
        this.searchEditText = paramEditText;
        this.filterListener = paramSearchAdapter;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
                              int paramInt2, int paramInt3) {
        // Reads the whole field rather than the changed span, so every edit, deletions included,
        // filters on the full query. An empty field passes "".
        String str = this.searchEditText.getText().toString();
        this.filterListener.filter(str);
    }

}

/*
 * Text watcher on an add-meeting field that calls validateLocation on every change; the before and
 * after hooks are empty.
 */
package com.fennevex.mpartnerdesk.crm;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final AddMeetingFragment owner;

    SearchTextWatcher(AddMeetingFragment addmeetingfragment) {
        owner = addmeetingfragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Fires on each edit, deletions and clearing to empty included.
        owner.validateLocation();
    }

}

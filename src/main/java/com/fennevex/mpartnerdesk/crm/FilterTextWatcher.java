/*
 * Text watcher for an add-meeting field that revalidates the remarks on every change; the before
 * and after hooks do nothing.
 */
package com.fennevex.mpartnerdesk.crm;

import android.text.Editable;
import android.text.TextWatcher;

class FilterTextWatcher implements TextWatcher {

    final AddMeetingFragment owner;

    FilterTextWatcher(AddMeetingFragment addmeetingfragment) {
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
        // Runs on each edit, deletions and clearing to empty included.
        owner.validateRemarks();
    }

}

/*
 * Text watcher that reruns the owner's validateContact whenever the text changes; its before and
 * after callbacks are empty.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.text.Editable;
import android.text.TextWatcher;

class ThirdFieldWatcher implements TextWatcher {
    final AddLeadFragment owner;

    ThirdFieldWatcher(AddLeadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
    	
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every edit, deletions included, so the contact's error state follows the current
        // text.
        this.owner.validateContact();
    }
}

/*
 * Debounces typing in the meeting form's participant search by rescheduling a single what=100
 * message on the owner's searchHandler for every text change.
 */
package com.fennevex.mpartnerdesk.crm;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class SearchTextWatcher2 implements TextWatcher {

    final AddMeetingFragment owner;

    SearchTextWatcher2(AddMeetingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("onTextChanged: ", "" + count);
        // Removing the pending message first means the handler receives 100 only after 300 ms pass
        // with no further edits.
        owner.searchHandler.removeMessages(100);
        owner.searchHandler.sendEmptyMessageDelayed(100, 300L);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

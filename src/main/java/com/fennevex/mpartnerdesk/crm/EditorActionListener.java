/*
 * Keyboard editor-action callback given an AddMeetingFragment; it only decides whether an action
 * counts as consumed.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final AddMeetingFragment owner;

    EditorActionListener(AddMeetingFragment addmeetingfragment) {
        owner = addmeetingfragment;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        // Returning true for Next stops the default move to the next field; any other action, Done
        // included, falls through to the system.
        return actionId == EditorInfo.IME_ACTION_NEXT;
    }

}

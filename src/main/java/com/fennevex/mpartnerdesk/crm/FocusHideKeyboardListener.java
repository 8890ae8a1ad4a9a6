/*
 * Hides the soft keyboard when a watched view on the add-meeting screen loses focus.
 */
package com.fennevex.mpartnerdesk.crm;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusHideKeyboardListener implements View.OnFocusChangeListener {

    final AddMeetingFragment owner;

    FocusHideKeyboardListener(AddMeetingFragment addmeetingfragment) {
        owner = addmeetingfragment;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Gaining focus is ignored, so this listener only ever closes the keyboard.
        if (!focus) {
            // The fragment must be attached to an activity when focus moves, or this lookup has
            // nothing to call.
            InputMethodManager imm = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 requests a plain hide for the window that holds the view.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

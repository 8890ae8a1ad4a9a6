/*
 * Editor action listener for the login fields that, on the Enter key or the IME Done action, hides
 * the keyboard, copies the trimmed partner id and password into the activity, and calls
 * submitCredentials only when validateFields returns false.
 */
package com.fennevex.mpartnerdesk;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class LoginEnterKeyListener implements TextView.OnEditorActionListener{
    final LoginActivity activity;
    LoginEnterKeyListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event can be null for soft-keyboard actions, so it is checked before its key code is
        // read.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
            AppUtils2.hideKeyboard(activity, activity.loginLayout);
            activity.partnerId =activity. partnerIdInput.getText().toString().trim();
            activity.password = activity.passwordInput.getText().toString().trim();
            if(!activity.validateFields()){
                activity.submitCredentials();
            }
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }
}

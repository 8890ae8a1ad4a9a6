package com.fennevex.mpartnerdesk.crm.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when a form field loses focus.
 */
class HideKeyboardFocusListener implements View.OnFocusChangeListener {
    private final CrmTaskFormFragment fragment;
    private final Context context;

    HideKeyboardFocusListener(CrmTaskFormFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

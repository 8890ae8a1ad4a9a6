package com.fennevex.mpartnerdesk.crm.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.common.AppUtils2;

/**
 * The keyboard's Done action hides the keyboard and is handled here; other actions get the
 * default handling.
 */
class DoneActionListener implements TextView.OnEditorActionListener {
    private final CrmTaskFormFragment fragment;

    DoneActionListener(CrmTaskFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AppUtils2.hideKeyboard(fragment.getActivity(), v);
            return true;
        }
        return false;
    }
}

/*
 * Hides the queries fragment's soft keyboard on every touch event the attached view receives.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final RegisteredQueriesFragment owner;

    TouchListener(RegisteredQueriesFragment owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent event) {
        owner.hideKeyboard();
        // Returning false leaves the touch unconsumed, so the view still scrolls, clicks or takes
        // focus as usual.
        return false;
    }
}

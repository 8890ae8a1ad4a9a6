package com.fennevex.mpartnerdesk.customercare;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to views of SendQueryFragment so that any touch hides the soft keyboard.
 */
class SearchTouchListener implements View.OnTouchListener {
    // Reference to the parent fragment to call the hideKeyboard() method
    final SendQueryFragment parent;

    // Constructor to initialize the parent reference
    SearchTouchListener(SendQueryFragment sendQueryFragment) {
        this.parent = sendQueryFragment;
    }

    /**
     * Hides the keyboard whenever the view is touched.
     *
     * @param v     The view that was touched
     * @param event The motion event that triggered this callback
     * @return false to allow the event to be processed further
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Call the hideKeyboard() method of SendQueryFragment
        parent.hideKeyboard();
        // Returning false leaves the touch unconsumed, so the view still scrolls or clicks after
        // the keyboard is hidden.
        return false;
    }
}

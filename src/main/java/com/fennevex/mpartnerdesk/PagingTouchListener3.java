/*
 * Touch interceptor on the list that, on every touch, makes the page-number field unfocusable and
 * hides the keyboard. If the field is empty, it shows the paging error toast and restores
 * currentPage. The remaining callbacks are empty because this listener never takes over a touch.
 */
package com.fennevex.mpartnerdesk;

import android.view.MotionEvent;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class PagingTouchListener3 implements RecyclerView.OnItemTouchListener {
    final StopCloseRegFailFragment owner;

    PagingTouchListener3(StopCloseRegFailFragment stopCloseRegFailFragment) {
        owner = stopCloseRegFailFragment;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * This runs for each motion event the RecyclerView offers, including moves, so the field loses
     * focusability on every touch.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        owner.pageEdit.setFocusableInTouchMode(false);
        owner.pageEdit.setFocusable(false);
        AppUtils2.hideKeyboard(owner.getActivity(), owner.rootView);
        if (owner.pageEdit.getText().toString().trim().length() != 0) {
            if (owner.currentPage != Integer.parseInt(owner.pageEdit.getText().toString())) {
                owner.pageEdit.clearFocus();
            }
            // Returning false leaves the touch with the RecyclerView, so scrolling and item taps
            // still work.
            return false;
        }
        // An empty page field falls back to the current page
        Toast.makeText(owner.getActivity(), owner.getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT).show();
        // For example, with currentPage equal to 2, the empty field becomes "2".
        owner.pageEdit.setText("" + owner.currentPage);
        return false;
    }
}

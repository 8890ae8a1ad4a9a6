/*
 * Runs the page-box check whenever the result list intercepts a touch. The box is made unfocusable
 * and the keyboard is hidden. A blank entry is restored to currentPage with a toast, and a page
 * number different from the current one has its focus cleared so PagingFocusListener can request
 * it.
 */
package com.fennevex.mpartnerdesk;

import android.view.MotionEvent;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    final FormActivity owner;

    RecyclerTouchListener(FormActivity owner) {
        this.owner = owner;
    }

    /**
     * The interface requires this method, but it is never reached because onInterceptTouchEvent
     * always returns false.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        owner.pageEdit.setFocusableInTouchMode(false);
        owner.pageEdit.setFocusable(false);
        AppUtils2.hideKeyboard(owner.getActivity(), owner.rootView);

        if (owner.pageEdit.getText().toString().trim().length() != 0) {
            if (owner.currentPage != Integer.parseInt(owner.pageEdit.getText().toString())) {
                owner.pageEdit.clearFocus();
            }
        } else {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.pagingErrorMsg),
                    Toast.LENGTH_SHORT).show();
            owner.pageEdit.setText("" + owner.currentPage);
        }
        // Returning false lets scrolling and item clicks in the list go on as usual.
        return false;
    }
}

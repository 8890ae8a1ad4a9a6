/*
 * Settles the page-number field of a SipFreshReportFragment whenever the fragment's RecyclerView
 * sees a touch. It removes the field's focusability, hides the keyboard, and restores the current
 * page with a message if the field is empty. It never claims a touch.
 */
package com.fennevex.mpartnerdesk;

import android.view.MotionEvent;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class PagingTouchListener2 implements RecyclerView.OnItemTouchListener {

    final SipFreshReportFragment pagingFragment;

    PagingTouchListener2(SipFreshReportFragment pagingFragment)
    {

        this.pagingFragment = pagingFragment;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
    {

        pagingFragment.pageEdit.setFocusableInTouchMode(false);
        pagingFragment.pageEdit.setFocusable(false);

        AppUtils2.hideKeyboard(pagingFragment.getActivity(), pagingFragment.rootView);

        // for clear user input
        if (pagingFragment.pageEdit.getText().toString()
                                  .trim()
                                  .length() != 0)
        {

            // A number different from currentPage only loses focus. The field keeps the typed
            // value.
            if (pagingFragment.currentPage != Integer.parseInt(pagingFragment.pageEdit.getText()
                                                                                      .toString()))
            {
                pagingFragment.pageEdit.clearFocus();
            }

        }
        else
        {
            Toast.makeText(pagingFragment.getActivity(), pagingFragment.getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT)
                 .show();
            pagingFragment.pageEdit.setText(pagingFragment.currentPage + "");

        }
        // Always false, so the RecyclerView still scrolls and handles the touch itself.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }


};

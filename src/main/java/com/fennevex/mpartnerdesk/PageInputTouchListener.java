/*
 * Intercepts touches on the renewal list to end editing of the page-number field: it makes the
 * field non-focusable and hides the keyboard, then checks the typed page. An empty entry shows an
 * error toast and puts the current page number back; a number other than the current page only
 * clears focus. It returns false, so the touch is not taken over and the list still handles it.
 */
package com.fennevex.mpartnerdesk;

import android.view.MotionEvent;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class PageInputTouchListener implements RecyclerView.OnItemTouchListener {
    final RenewalFragment fragment;

    PageInputTouchListener(RenewalFragment frm) {
        this.fragment = frm;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        this.fragment.pageEdit.setFocusableInTouchMode(false);
        this.fragment.pageEdit.setFocusable(false);

        AppUtils2.hideKeyboard(this.fragment.getActivity(), this.fragment.rootView);

        // trim() makes a field holding only spaces count as empty, e.g. "  " triggers the toast.
        if (fragment.pageEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(this.fragment.getActivity(),
                    this.fragment.getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT).show();
            this.fragment.pageEdit.setText(String.valueOf(this.fragment.currentPage));
        } else if (this.fragment.currentPage != Integer.parseInt(this.fragment.pageEdit.getText().toString()))
            this.fragment.pageEdit.clearFocus();
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {
    }
}

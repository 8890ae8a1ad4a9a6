/*
 * On any touch, hides the keyboard and checks the page box. A blank entry is replaced by the
 * current page and an error toast is shown. A number different from currentPage has its focus
 * cleared so PagingFocusListener can load it.
 */
package com.fennevex.mpartnerdesk;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class PagingTouchListener implements View.OnTouchListener {
    final FormActivity owner;
    PagingTouchListener(FormActivity owner) {this.owner = owner;}
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
        // Returning false leaves the touch to the view's normal handling.
        return false;
    }
}

/*
 * When an item in the paging list is tapped, removes focus from the page number field and hides
 * the keyboard. A blank field is refilled with the current page number and a toast shows the
 * paging error message. A number that differs from the current page only clears the field's focus.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import app.sticky.list.TouchDispatcher;

class PagingItemClickListener implements
        TouchDispatcher.OnItemClickListener {

    final FundzTraxReportFragment owner;
    PagingItemClickListener(FundzTraxReportFragment fragment) {

        owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {

        owner.pageEdit.setFocusableInTouchMode(false);
        owner.pageEdit.setFocusable(false);
        AppUtils2.hideKeyboard(
                owner.getAppContext(),
                owner.rootView);
        // Example: with currentPage 3, a blank field is reset to "3", while "5" just loses focus.
        if (owner.pageEdit.getText().toString().trim().length() != 0) {
            if (owner.currentPage != Integer.parseInt(owner.pageEdit.getText()
                    .toString())) {
                owner.pageEdit.clearFocus();
            }
        } else {
            Toast.makeText(
                    owner.getAppContext(),
                    owner.getString(R.string.pagingErrorMsg),
                    Toast.LENGTH_SHORT).show();
            owner.pageEdit.setText(owner.currentPage
                    + "");
        }
    }
}

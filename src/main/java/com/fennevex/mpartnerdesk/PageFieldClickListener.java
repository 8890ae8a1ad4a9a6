package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.Toast;

import app.sticky.list.TouchDispatcher;

import com.fennevex.mpartnerdesk.common.AppUtils2;

/**
 * Commits the page field on item click: drops its focus, hides the keyboard and restores
 * currentPage when the field is empty.
 */
class PageFieldClickListener implements TouchDispatcher.OnItemClickListener {
    final ProcessedReportFragment owner;

    PageFieldClickListener(ProcessedReportFragment processedReportFragment) {
        owner = processedReportFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.pageEdit.setFocusableInTouchMode(false);
        owner.pageEdit.setFocusable(false);
        AppUtils2.hideKeyboard(owner.getActivity(), owner.rootView);
        if (owner.pageEdit.getText().toString().trim().length() != 0) {
            if (owner.currentPage != Integer.parseInt(owner.pageEdit.getText().toString())) {
                // Focus is cleared only when the typed page differs from currentPage. An equal
                // page leaves the field unchanged.
                owner.pageEdit.clearFocus();
                return;
            }
            return;
        }
        // An empty page field falls back to the current page
        Toast.makeText(owner.getActivity(), owner.getString(R.string.pagingErrorMsg), 0).show();
        owner.pageEdit.setText("" + owner.currentPage);
    }
}

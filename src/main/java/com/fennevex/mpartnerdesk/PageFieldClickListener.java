/*
 * On a list item click, makes the page-number field unfocusable and hides the keyboard. If the
 * field is empty, it shows the paging error toast and puts back the current page number.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.Toast;

import app.sticky.list.TouchDispatcher;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class PageFieldClickListener implements TouchDispatcher.OnItemClickListener {
    final ProcessedReportFragment owner;

    PageFieldClickListener(ProcessedReportFragment processedReportFragment) {
        owner = processedReportFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.edittxtpgno.setFocusableInTouchMode(false);
        owner.edittxtpgno.setFocusable(false);
        AppUtils2.hideKeyboard(owner.getActivity(), owner.rootView);
        if (owner.edittxtpgno.getText().toString().trim().length() != 0) {
            // A non-empty value that differs from currpageno only clears focus. A value equal to
            // it changes nothing more. Both cases return without showing the toast.
            if (owner.currpageno != Integer.parseInt(owner.edittxtpgno.getText().toString())) {
                owner.edittxtpgno.clearFocus();
                return;
            }
            return;
        }
        // An empty page field falls back to the current page
        Toast.makeText(owner.getActivity(), owner.getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT).show();
        // For example, with currpageno equal to 4, the field is reset to "4".
        owner.edittxtpgno.setText("" + owner.currpageno);
    }
}

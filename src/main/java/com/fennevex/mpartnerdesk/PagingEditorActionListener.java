/*
 * Handles the keyboard action on FormActivity's page-number box and jumps to the typed page when
 * Done is pressed. A valid page from 1 to owner.pageCount becomes a row offset of 30 per page and
 * is sent as a "go" request that owner.fragment answers. A blank or out-of-range entry shows an
 * error toast and restores the current page number. Afterwards the box is made unfocusable and a
 * PagingFocusListener is put back on it.
 */
package com.fennevex.mpartnerdesk;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

// Paging Listener
class PagingEditorActionListener implements TextView.OnEditorActionListener {
    final FormActivity owner;
    PagingEditorActionListener(FormActivity owner) {
        this.owner = owner;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only this detach depends on Done; the next three lines run for every action. Detaching
        // first keeps the focus loss caused by setFocusable(false) from reaching the old focus
        // listener, which would send the same request a second time.
        if (actionId == EditorInfo.IME_ACTION_DONE)
            owner.pageEdit.setOnFocusChangeListener(null);
        owner.pageEdit.setFocusableInTouchMode(false);
        owner.pageEdit.setFocusable(false);
        owner.pageEdit.setOnFocusChangeListener(new PagingFocusListener(owner));
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (owner.pageEdit.getText().toString().trim().length() != 0) {
                owner.httpTask = new HttpRequestTask();
                owner.httpTask.setUrl(AppUtils2.mobApp4Url);
                owner.httpTask.setContext(owner.getActivity());
                owner.httpTask.setType("go");
                owner.httpTask.setListener(owner.fragment);
                int selPage = Integer.parseInt(owner.pageEdit.getText().toString());
                if (selPage >= 1 && selPage <= owner.pageCount) {
                    // For example, page 3 gives an offset of (3 - 1) * 30 = 60.
                    int offSet = (selPage - 1) * 30;
                    owner.requestParams = owner.buildRequestParams("go", offSet);
                    owner.requestParams = owner.addPagingParams("userDefined", "" + offSet);
                    owner.httpTask.setParams(owner.requestParams);
                    owner.searchMode = false;
                    owner.httpTask.execute("");
                    AppUtils2.hideKeyboard(owner.getActivity(), owner.rootView);
                    return true;
                } else {
                    Toast.makeText(owner.getActivity(), owner.getString(R.string.pagingErrorMsg),
                            Toast.LENGTH_SHORT).show();
                    owner.pageEdit.setText("" + owner.currentPage);
                }
            } else {
                Toast.makeText(owner.getActivity(), owner.getString(R.string.pagingErrorMsg),
                        Toast.LENGTH_SHORT).show();
                owner.pageEdit.setText("" + owner.currentPage);
            }
            AppUtils2.hideKeyboard(owner.getActivity(), owner.rootView);
            return true;
        }
        // Other actions return false so the framework applies its default handling.
        return false;
    }
}

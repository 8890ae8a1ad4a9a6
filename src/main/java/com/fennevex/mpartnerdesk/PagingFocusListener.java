/*
 * Loads the page typed in FormActivity's page box when that box loses focus. The touch listeners
 * cause that by clearing focus after a page different from the current one is typed. It repeats
 * the Done-key checks: a value from 1 to pageCount sends a "go" request with an offset of 30 rows
 * per page, and anything else shows an error and restores currentPage.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

// Paging Listener
class PagingFocusListener implements View.OnFocusChangeListener {
    final FormActivity owner;
    PagingFocusListener(FormActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Focusability is dropped first so the box cannot take focus again until code makes it
            // focusable.
            owner.pageEdit.setFocusableInTouchMode(false);
            owner.pageEdit.setFocusable(false);
            if (owner.pageEdit.getText().toString().trim().length() != 0) {
                owner.httpTask = new HttpRequestTask();
                owner.httpTask.setUrl(AppUtils2.mobApp4Url);
                owner.httpTask.setContext(owner.getActivity());
                owner.httpTask.setType("go");
                owner.httpTask.setListener(owner.fragment);
                int selPage = Integer.parseInt(owner.pageEdit.getText().toString());
                if (selPage >= 1 && selPage <= owner.pageCount) {
                    // For example, with a pageCount of 5, entering 5 gives an offset of 120, while
                    // entering 6 is rejected.
                    int offSet = (selPage - 1) * 30;
                    owner.requestParams = owner.buildRequestParams("go", offSet);
                    owner.requestParams = owner.addPagingParams("userDefined", "" + offSet);
                    owner.httpTask.setParams(owner.requestParams);
                    owner.searchMode = false;
                    owner.httpTask.execute("");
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
        }
    }
   }

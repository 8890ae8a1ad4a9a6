/*
 * Bottom dialog callback that leaves the dialog open on selection and closes it on deselection,
 * changing no other state.
 */
package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.common.ItemCallback2;
import com.fennevex.mpartnerdesk.dialog.BottomDialog;

class ResultCallbackNoOp implements ItemCallback2 {

    private final NavigationActivity activity;

    ResultCallbackNoOp(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(BottomDialog item) {
    }

    @Override
    public void onItemDeselected(BottomDialog item) {
        item.dismiss();
    }
}

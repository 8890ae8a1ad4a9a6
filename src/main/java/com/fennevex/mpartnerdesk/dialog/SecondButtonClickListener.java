/*
 * Handles clicks on the dialog's cancel button. It calls the Builder's second callback if one is
 * set, then dismisses the dialog when dismissOnClick is true. Because the callback runs first, it
 * can still work with the open dialog.
 */
package com.fennevex.mpartnerdesk.dialog;

import android.app.Dialog;
import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {

    final BottomDialog bottomDialog;
    final BottomDialog.Builder builder;
    final Dialog dialog;

    SecondButtonClickListener(BottomDialog bottomDialog, BottomDialog.Builder builder, Dialog dialog) {
        this.bottomDialog = bottomDialog;
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null callback is allowed; the click then only dismisses.
        if (builder.secondButtonListener != null) {
            builder.secondButtonListener.onButtonClick(bottomDialog);
        }
        if (builder.dismissOnClick) {
            dialog.dismiss();
        }
    }
}

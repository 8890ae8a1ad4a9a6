/*
 * Handles clicks on the dialog's ok button. It calls the Builder's first callback if one is set,
 * then dismisses the dialog when dismissOnClick is true. The callback runs before dismissal, so it
 * still sees the dialog open.
 */
package com.fennevex.mpartnerdesk.dialog;

import android.app.Dialog;
import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {

    final BottomDialog bottomDialog;
    final BottomDialog.Builder builder;
    final Dialog dialog;

    FirstButtonClickListener(BottomDialog bottomDialog, BottomDialog.Builder builder, Dialog dialog) {
        this.bottomDialog = bottomDialog;
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null callback is allowed; the click then only dismisses.
        if (builder.firstButtonListener != null) {
            builder.firstButtonListener.onButtonClick(bottomDialog);
        }
        if (builder.dismissOnClick) {
            dialog.dismiss();
        }
    }
}

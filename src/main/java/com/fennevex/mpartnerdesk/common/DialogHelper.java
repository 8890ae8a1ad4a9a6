/*
 * Shows alert dialogs and keeps the latest in the dialog field; every show method builds nothing
 * while the stored dialog is still showing, and showConfirm then returns the existing one. Confirm
 * dialogs use the caller's positive listener and close through CloseDialogOkListener. Message
 * dialogs are not cancelable, so back presses and outside touches do not close them.
 */
package com.fennevex.mpartnerdesk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.R;

public class DialogHelper {
    AlertDialog dialog;

    public AlertDialog showConfirm(Context parent, String msg, DialogInterface.OnClickListener clickListener) {
        if (this.dialog == null || !this.dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(parent);
            builder.setTitle("Advisor Hub");
            // The negative button dismisses through this.dialog, which the next line assigns
            // before the dialog is shown.
            builder.setMessage(msg).setPositiveButton(17039379, clickListener).setNegativeButton(17039369, new CloseDialogOkListener(this));
            this.dialog = builder.create();
            this.dialog.show();
        }
        return this.dialog;
    }

    public void showAppMessage(String msg, Context parent) {
        showTitledMessage(parent.getString(R.string.app_name), msg, parent);
    }

    public void showTitledMessage(String title, String msg, Context parent) {
        // parent must be an Activity because it is cast to one; a null parent or a finishing
        // activity means the message is dropped rather than shown.
        if (parent != null && ((this.dialog == null || !this.dialog.isShowing()) && !((Activity) parent).isFinishing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(parent);
            builder.setTitle(title);
            builder.setMessage(msg).setCancelable(false).setPositiveButton("OK", new CloseDialogClickListener(this));
            this.dialog = builder.create();
            this.dialog.show();
        }
    }

    public void showTitledMessageWithListener(String title, String msg, Context parent, DialogInterface.OnClickListener listener) {
        if (parent != null && ((this.dialog == null || !this.dialog.isShowing()) && !((Activity) parent).isFinishing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(parent);
            builder.setTitle(title);
            builder.setMessage(msg).setCancelable(false).setPositiveButton("OK", listener);
            this.dialog = builder.create();
            this.dialog.show();
        }
    }
}

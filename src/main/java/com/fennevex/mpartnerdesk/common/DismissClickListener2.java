/*
 * Dialog button listener that closes the dialog, whichever button was pressed.
 */
package com.fennevex.mpartnerdesk.common;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}

/*
 * Closes the fragment's dialog and shows the size of the static CrmTaskFormFragment.attachments
 * list in fileCountView as "( n )", e.g. "( 3 )".
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.view.View;

class DialogDismissCountClickListener implements View.OnClickListener {
    private final CrmTaskFormFragment fragment;

    DialogDismissCountClickListener(CrmTaskFormFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.dialog.dismiss();
        fragment.fileCountView.setText("( " + CrmTaskFormFragment.attachments.size() + " )");
    }
}

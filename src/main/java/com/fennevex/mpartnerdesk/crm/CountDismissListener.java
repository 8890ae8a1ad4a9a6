/*
 * Closes the fragment's dialog and refreshes the attachment count label, so three attachments show
 * as ( 3 ).
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;

class CountDismissListener implements View.OnClickListener {
    final AddMeetingFragment screen;

    CountDismissListener(AddMeetingFragment screen) {
        this.screen = screen;
    }
    public void onClick(View view) {
        screen.dialog.dismiss();
        screen.attachmentCountView.setText("( " + AddMeetingFragment.attachments.size() + " )");
    }
}

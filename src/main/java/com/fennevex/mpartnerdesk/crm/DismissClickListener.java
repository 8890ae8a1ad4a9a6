/*
 * Closes the fragment's dialog and shows the current participant count in its label, so two
 * participants show as ( 2 ).
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AddMeetingFragment screen;

    DismissClickListener(AddMeetingFragment screen) {
        this.screen = screen;
    }

    public void onClick(View view) {
        screen.dialog.dismiss();
        screen.participantCountView.setText("( " + AddMeetingFragment.participants.size() + " )");
    }
}

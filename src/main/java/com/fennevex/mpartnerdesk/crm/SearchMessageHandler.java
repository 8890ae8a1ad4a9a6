/*
 * Handler callback that starts a participant search when message 100 arrives and the search field
 * holds enough text.
 */
package com.fennevex.mpartnerdesk.crm;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class SearchMessageHandler implements Handler.Callback {

    final AddMeetingFragment owner;

    SearchMessageHandler(AddMeetingFragment addmeetingfragment) {
        owner = addmeetingfragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        // At least three characters are needed: ab is skipped and abc searches. Any other message
        // code is ignored.
        if (message.what == 100 && !TextUtils.isEmpty(owner.searchParticipantView.getText()) && owner.searchParticipantView.getText().length() >= 3) {
            owner.searchParticipants();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}

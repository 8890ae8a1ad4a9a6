/*
 * Adds the participant picked from the meeting form's search results to the shared static
 * AddMeetingFragment.participants list, skipping ids already in it. It then refreshes the count
 * label and clears the search field.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.bean.DialogBeanParticipant;
import com.fennevex.mpartnerdesk.bean.SearchDialogBean;

class ParticipantSearchClickListener implements AdapterView.OnItemClickListener {

    final AddMeetingFragment owner;

    ParticipantSearchClickListener(AddMeetingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        final Object selected = adapterView.getItemAtPosition(position);

        // Items that are not a SearchDialogBean add nothing but still update the count and clear
        // the field.
        if (selected instanceof SearchDialogBean) {
            SearchDialogBean searchDialogBean = ((SearchDialogBean) selected);
            // check duplicate entry
            for (int i = 0; i < AddMeetingFragment.participants.size(); i++) {
                if (searchDialogBean.getParticipantId().equals(AddMeetingFragment.participants.
                        get(i).getParticipantId())) {
                    owner.participantExists = true;
                    break;
                }
            }
            if (!(owner.participantExists)) {
                final DialogBeanParticipant beanParticipant = new DialogBeanParticipant
                        (searchDialogBean.getParticipantId(), searchDialogBean.getParticipantName(),
                                searchDialogBean.getParticipantEmailId(),
                                searchDialogBean.getParticipantNature());
                AddMeetingFragment.participants.add(beanParticipant);
            } else {
                // The flag is reset right after a duplicate is skipped, so it is false again
                // before the next pick.
                owner.participantExists = false;
            }
        }

        // e.g. three participants show "( 3 )".
        owner.participantCountView.setText(
                "( " + AddMeetingFragment.participants.size() + " )");

        owner.searchParticipantView.setText("");
    }
}

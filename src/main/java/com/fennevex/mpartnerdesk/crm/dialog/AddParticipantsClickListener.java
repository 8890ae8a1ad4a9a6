/*
 * Copies the rows ticked in the static ParticipantSelectAdapter.selectedPositions into the
 * fragment's delegates list, skipping any whose participant id is already there, then shows the
 * new count as "( n )" and closes the dialog. Every added delegate gets the fixed nature code
 * "PE".
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.view.View;

import com.fennevex.mpartnerdesk.adapter.ParticipantSelectAdapter;
import com.fennevex.mpartnerdesk.bean.SearchDialogBean;
import com.fennevex.mpartnerdesk.crm.bean.DialogBeanParticipant;

import java.util.ArrayList;

class AddParticipantsClickListener implements View.OnClickListener {
    private final CrmTaskFormFragment fragment;
    SearchDialogBean bean;
    /**
     * Set when a duplicate id is found and reset right after, so it is false again before the next
     * selected row is checked.
     */
    boolean alreadyAdded;
    final ArrayList searchResults;

    AddParticipantsClickListener(CrmTaskFormFragment fragment, ArrayList searchResults) {
        this.fragment = fragment;
        this.searchResults = searchResults;
        this.alreadyAdded = false;
    }

    @Override
    public void onClick(View v) {
        if (ParticipantSelectAdapter.selectedPositions.size() > 0) {
            for (int i = 0; i < ParticipantSelectAdapter.selectedPositions.size(); i++) {
                // Each selected position is used as an index into searchResults.
                bean = (SearchDialogBean) searchResults.get(ParticipantSelectAdapter.selectedPositions.get(i));
                for (int j = 0; j < fragment.delegates.size(); j++) {
                    if(bean.getParticipantId().equals(fragment.delegates.get(j).getParticipantId())) {
                        alreadyAdded = true;
                        break;
                    }
                }
                if(!alreadyAdded) {
                    fragment.delegates.add(new DialogBeanParticipant(bean.getParticipantId(), bean.getParticipantName(), bean.getParticipantEmailId(), "PE"));
                } else {
                    alreadyAdded = false;
                }
            }
            fragment.delegateCountView.setText("( " + fragment.delegates.size() + " )");
            ParticipantSelectAdapter.selectedPositions.clear();
        }
        // Runs even with no selection, so an empty pick just closes the dialog.
        fragment.dialog.dismiss();
    }
}

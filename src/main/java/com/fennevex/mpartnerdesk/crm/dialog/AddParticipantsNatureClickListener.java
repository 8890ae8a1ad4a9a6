/*
 * Copies the rows ticked in ParticipantSelectAdapter.selectedPositions into the fragment's
 * relatedParticipants list, skipping ids already present, then updates relatedCountView and closes
 * the dialog. It follows the same steps as the delegate listener, except that each new entry takes
 * its nature code from the search result.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.view.View;

import com.fennevex.mpartnerdesk.adapter.ParticipantSelectAdapter;
import com.fennevex.mpartnerdesk.bean.SearchDialogBean;
import com.fennevex.mpartnerdesk.crm.bean.DialogBeanParticipant;

import java.util.ArrayList;

class AddParticipantsNatureClickListener implements View.OnClickListener {
    private final CrmTaskFormFragment fragment;
    SearchDialogBean bean;
    /**
     * True only between finding a duplicate id and the else branch that resets it for the next
     * row.
     */
    boolean alreadyAdded;
    final ArrayList searchResults;

    AddParticipantsNatureClickListener(CrmTaskFormFragment fragment, ArrayList searchResults) {
        this.fragment = fragment;
        this.searchResults = searchResults;
        this.alreadyAdded = false;
    }

    @Override
    public void onClick(View v) {
        if(ParticipantSelectAdapter.selectedPositions.size() > 0) {
            for(int i = 0; i < ParticipantSelectAdapter.selectedPositions.size(); i++) {
                bean = (SearchDialogBean) searchResults.get(ParticipantSelectAdapter.selectedPositions.get(i));
                for (int j = 0; j < fragment.relatedParticipants.size(); j++) {
                    // Ids are compared with equals, so two rows with the same id count as one
                    // participant even if their names differ.
                    if (bean.getParticipantId().equals(fragment.relatedParticipants.get(j).getParticipantId())) {
                        alreadyAdded = true;
                        break;
                    }
                }
                if(!alreadyAdded) {
                    fragment.relatedParticipants.add(new DialogBeanParticipant(bean.getParticipantId(), bean.getParticipantName(), bean.getParticipantEmailId(), bean.getParticipantNature()));
                } else {
                    alreadyAdded = false;
                }
            }
            fragment.relatedCountView.setText("( " + fragment.relatedParticipants.size() + " )");
            // Clearing the static selection means the picker starts with nothing ticked when it is
            // next used.
            ParticipantSelectAdapter.selectedPositions.clear();
        }
        fragment.dialog.dismiss();
    }
}

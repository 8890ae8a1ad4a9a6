/*
 * Empties the static ParticipantSelectAdapter selection and closes the fragment's dialog, so
 * ticked rows are dropped instead of being added to any participant list.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.view.View;

import com.fennevex.mpartnerdesk.adapter.ParticipantSelectAdapter;

class ClearSelectionClickListener implements View.OnClickListener {
    private final CrmTaskFormFragment fragment;

    ClearSelectionClickListener(CrmTaskFormFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ParticipantSelectAdapter.selectedPositions.clear();
        fragment.dialog.dismiss();
    }
}

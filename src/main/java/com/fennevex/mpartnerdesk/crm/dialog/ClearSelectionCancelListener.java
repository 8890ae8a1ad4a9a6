/*
 * Cancel action for the participant picker: empties the static ParticipantSelectAdapter selection
 * so no ticks carry into its next use, then closes the dialog and leaves the participant lists
 * unchanged.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.view.View;

import com.fennevex.mpartnerdesk.adapter.ParticipantSelectAdapter;

class ClearSelectionCancelListener implements View.OnClickListener {
    private final CrmTaskFormFragment fragment;

    ClearSelectionCancelListener(CrmTaskFormFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ParticipantSelectAdapter.selectedPositions.clear();
        fragment.dialog.dismiss();
    }
}

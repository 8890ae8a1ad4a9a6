/*
 * When the event picker dialog closes with no positions checked in DialogLeadProductAdapter's
 * shared static selection, the event filter reverts to the all-events label and the fragment's
 * chosen events are emptied.
 */
package com.fennevex.mpartnerdesk.eventcalendar;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.DialogLeadProductAdapter;

class EventDialogDismissListener implements DialogInterface.OnDismissListener {

    final EventListFragment fragment;

    EventDialogDismissListener(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (DialogLeadProductAdapter.selectedPositions.size() == 0) {
            fragment.selectEventView.setText(fragment.getString(R.string.all_event_string));
            DialogLeadProductAdapter.selectedPositions.clear();
            fragment.selectedEvents.clear();
        }
    }
}

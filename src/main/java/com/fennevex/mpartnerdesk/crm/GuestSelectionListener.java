/*
 * Records the guest nature chosen in the meeting form's spinner and switches between the
 * guest-details layout and the participant search row.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.bean.SetKeyValue;

class GuestSelectionListener implements AdapterView.OnItemSelectedListener {

    final AddMeetingFragment owner;

    GuestSelectionListener(AddMeetingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        SetKeyValue value = (SetKeyValue) adapterView.getItemAtPosition(i);
        // Position 0 always maps to "Employee" without reading its item; other positions use the
        // SetKeyValue key.
        if (i == 0) {
            owner.guestNature = "Employee";
        } else {
            owner.guestNature = value.getKey();
        }

        // Visibility depends on participantTypeSpinner's current text, not on the item just
        // selected. "Guest" shows the guest details; anything else shows the search row.
        if ("Guest".equals(owner.participantTypeSpinner.getSelectedItem().toString())) {
            owner.searchRowLayout.setVisibility(View.GONE);
            owner.guestInfoLayout.setVisibility(View.VISIBLE);
        } else {
            owner.guestInfoLayout.setVisibility(View.GONE);
            owner.searchRowLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

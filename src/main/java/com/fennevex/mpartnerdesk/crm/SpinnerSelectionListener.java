/*
 * Copies the key of the chosen spinner item into the fragment's meetingStatus, then asks the
 * fragment to update outcome visibility.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.bean.SetKeyValue;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final AddMeetingFragment screen;

    SpinnerSelectionListener(AddMeetingFragment screen) {
        this.screen = screen;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Items must be SetKeyValue, or this cast throws ClassCastException.
        SetKeyValue item = (SetKeyValue) parent.getItemAtPosition(position);
        screen.meetingStatus = item.getKey();
        screen.updateOutcomeVisibility();
    }

    /**
     * meetingStatus keeps its last value.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

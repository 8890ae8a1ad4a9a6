/*
 * Stores the meeting mode text chosen in the mode radio group into the fragment's static
 * meetingMode.
 */
package com.fennevex.mpartnerdesk.crm;

import android.widget.RadioGroup;

import com.fennevex.mpartnerdesk.R;

class ModeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final AddMeetingFragment screen;

    ModeRadioListener(AddMeetingFragment screen) {
        this.screen = screen;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // An id that matches none of the three buttons leaves meetingMode at its previous value.
        int selectedId = screen.meetingModeGroup.getCheckedRadioButtonId();

        if (selectedId == R.id.person) {
            AddMeetingFragment.meetingMode = "In Person";

        } else if (selectedId == R.id.telephonic) {
            AddMeetingFragment.meetingMode = "Telephonic";
        } else if (selectedId == R.id.videoconference) {
            AddMeetingFragment.meetingMode = "Video Conference";
        }


    }
}

/*
 * Maps the email-invitees radio choice onto the fragment's meetMail and emailInviteesType codes,
 * and decides whether the email-segment choices appear.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;
import android.widget.RadioGroup;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;

class AttachRadioListener implements RadioGroup.OnCheckedChangeListener {
    final AddMeetingFragment screen;

    AttachRadioListener(AddMeetingFragment screen) {
        this.screen = screen;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // Hidden first, so the segment is visible only when a branch below shows it again.
        screen.emailSegmentLayout.setVisibility(View.GONE);

        // Reads the group's checked id rather than the callback argument.
        int selectedId = screen.emailInviteesGroup.getCheckedRadioButtonId();

        if (selectedId == R.id.withattach) {
            screen.meetMail = "A";
            screen.emailInviteesType = "A";

            // When the stored login ME code is 0, the segment is shown with My Email preselected,
            // and meetMail drops to N while emailInviteesType stays A.
            if ("0".equals(AppUtils2.getDefaultString("loginMECode", screen.getActivity()))) {
                screen.emailSegmentLayout.setVisibility(View.VISIBLE);
                screen.myEmailRadio.setChecked(true);
                screen.emailType = "MyEmail";
                screen.meetMail = "N";
            }

        } else if (selectedId == R.id.withoutattach) {
            screen.meetMail = "M";
            screen.emailInviteesType = "M";

            if ("0".equals(AppUtils2.getDefaultString("loginMECode", screen.getActivity()))) {
                screen.emailSegmentLayout.setVisibility(View.VISIBLE);
                screen.myEmailRadio.setChecked(true);
                screen.emailType = "MyEmail";
                screen.meetMail = "N";
            }
        } else if (selectedId == R.id.dontsend) {

            // Dont-send sets both codes to N and leaves the segment hidden.
            screen.emailInviteesType = "N";
            screen.meetMail = "N";

        }
    }
}

/*
 * Translates the selected e-mail radio button of the meeting form into the owner's emailType and
 * meetMail codes.
 */
package com.fennevex.mpartnerdesk.crm;

import android.widget.RadioGroup;

import com.fennevex.mpartnerdesk.R;

class CrmEmailOptionListener implements RadioGroup.OnCheckedChangeListener {

    final AddMeetingFragment owner;

    CrmEmailOptionListener(AddMeetingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reads the checked id from emailModeGroup rather than the i argument, and clears
        // emailType first so an unmatched id leaves it empty.
        int checkedId = owner.emailModeGroup.getCheckedRadioButtonId();
        owner.emailType = "";
        if (checkedId == R.id.myEmailRadioBtn) {
            owner.emailType = "MyEmail";
            owner.meetMail = "N";
        } else if (checkedId == R.id.defaultMailRadioBtn) {
            owner.emailType = "DefaultEmail";
            // With the default mail, meetMail becomes "M" without attachment or "A" with
            // attachment; if neither is checked, meetMail keeps its previous value.
            if (owner.withoutAttachRadio.isChecked()) {
                owner.meetMail = "M";
            } else if (owner.withAttachRadio.isChecked()) {
                owner.meetMail = "A";
            }
        }
    }
}

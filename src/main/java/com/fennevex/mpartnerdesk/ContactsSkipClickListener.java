package com.fennevex.mpartnerdesk;

import android.app.Dialog;
import android.view.View;

class ContactsSkipClickListener implements View.OnClickListener {
    final SyncFragment fragment;
    final Dialog dialog;

    ContactsSkipClickListener(SyncFragment syncFragment, Dialog dialog) {
        this.fragment = syncFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Skipping still marks contacts as allowed.
        fragment.contactsAllowed = true;
        // Unticking fires the fragment's check listener, which clears contactsAllowed again and
        // refreshes the all box.
        if (fragment.contactsCheck.isChecked()) {
            fragment.contactsCheck.setChecked(false);
        }
        dialog.dismiss();
    }
}

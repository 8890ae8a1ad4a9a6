package com.fennevex.mpartnerdesk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail composer addressed to the lead whose position is stored in the clicked view's tag.
 */
class ContactEmailClickListener implements View.OnClickListener {
    final ContactAdapter adapter;

    ContactEmailClickListener(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A bad tag or no mail app throws, and it is only logged here.
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", adapter.getItem((int) v.getTag()).getEmail(), null));
            adapter.context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.fennevex.mpartnerdesk.crm.lead;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail composer addressed to the lead shown on the detail screen. A mailto SENDTO intent
 * offers only mail apps.
 */
class EmailClickListener implements View.OnClickListener {
    final LeadDetailFragment fragment;

    EmailClickListener(LeadDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", fragment.lead.getEmail(), null));
        fragment.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
}

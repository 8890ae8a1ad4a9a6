package com.fennevex.mpartnerdesk.crm.lead;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Calls the lead's number shown on the detail screen. ACTION_CALL dials directly, so it needs the
 * CALL_PHONE permission; a refusal is only logged.
 */
class MobileClickListener implements View.OnClickListener {
    final LeadDetailFragment fragment;

    MobileClickListener(LeadDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + fragment.contactNumText.getText().toString()));
            fragment.startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

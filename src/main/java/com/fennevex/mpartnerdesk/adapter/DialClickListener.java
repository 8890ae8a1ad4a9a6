/*
 * Click handler that opens the phone dialer with a captured number, starting the intent from the
 * owning GreetingsAdapter's context.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialClickListener implements View.OnClickListener {
    final GreetingsAdapter adapter;

    final String mobile;

    DialClickListener(GreetingsAdapter adapter, String mobile) {
        this.adapter = adapter;
        this.mobile = mobile;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only pre-fills the dialer with the number; the user still has to place the
        // call.
        final Uri mobileUri = Uri.parse("tel:" + mobile);
        final Intent dialIntent = new Intent(Intent.ACTION_DIAL, mobileUri);
        adapter.context.startActivity(dialIntent);
    }
}

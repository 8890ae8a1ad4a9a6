/*
 * Starts a phone call to a contact's mobile number when a view is tapped, reading the row position
 * from the tapped view's tag.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener{
   final ContactAdapter adapter;

   CallClickListener(ContactAdapter adapter) {
        this.adapter = adapter;

   }

    @Override
    public void onClick(View v) {
        try {
            // The tag must hold an Integer row position. A wrong tag, or any failure to start the
            // call, falls into the catch, which only prints the stack trace.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + adapter.getItem((int) v.getTag()).getMobile()));
            adapter.context.startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

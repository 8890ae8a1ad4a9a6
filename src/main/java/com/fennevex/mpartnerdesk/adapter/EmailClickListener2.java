/*
 * Opens an email app addressed to the text of an opportunity row's email view. OpportunityAdapter
 * attaches one of these on each bind, and a tap sends a SENDTO mailto intent through a chooser.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class EmailClickListener2 implements View.OnClickListener {
    final OpportunityAdapter adapter;
    final TextView emailText;
    final RecyclerView.ViewHolder holder;

    EmailClickListener2(OpportunityAdapter adapter, TextView emailText, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.emailText = emailText;
        this.holder = holder;
    }

    public void onClick(View view) {
        // The address is read when the user taps, not when the row is bound, so it matches
        // whatever the view shows then.
        Intent emailIntent = new Intent("android.intent.action.SENDTO",
                Uri.fromParts("mailto", this.emailText.getText().toString(), null));
        this.holder.itemView.getContext().startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
}

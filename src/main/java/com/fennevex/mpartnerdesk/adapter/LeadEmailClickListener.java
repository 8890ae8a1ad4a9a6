/*
 * Opens a chooser of mail apps with a new message addressed to the text in emailText, which is
 * read at the moment of the click.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class LeadEmailClickListener implements android.view.View.OnClickListener {

    final EventFollowUpAdapter adapter;
    final TextView emailText;
    final RecyclerView.ViewHolder holder;

    LeadEmailClickListener(EventFollowUpAdapter followUpAdapter, TextView emailText, RecyclerView.ViewHolder holder) {
        this.adapter = followUpAdapter;
        this.emailText = emailText;
        this.holder = holder;
    }

    @Override
    public void onClick(View arg0) {

        // Uri.fromParts encodes the address, and ACTION_SENDTO with a mailto URI offers only apps
        // that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", emailText.getText().toString(), null));
        // The chooser appears on every click.
        this.holder.itemView.getContext().startActivity(Intent.createChooser(intent, "Send email..."));

    }
}

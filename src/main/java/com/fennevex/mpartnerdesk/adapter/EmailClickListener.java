/*
 * Handles a tap on a lead row's email text. It builds a mailto ACTION_SENDTO intent from whatever
 * text the view shows at click time, and opens it through a chooser titled "Send email..." using
 * the row holder's context.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class EmailClickListener implements View.OnClickListener {
    final TextView emailView;
    final LeadAdapter adapter;
    final RecyclerView.ViewHolder holder;

    EmailClickListener(LeadAdapter adapter, TextView emailView, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.emailView = emailView;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Uri.fromParts treats the address as the scheme-specific part and encodes it, so unusual
        // characters in the text do not break the URI.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", emailView.getText().toString(), null));
        holder.itemView.getContext().startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
}

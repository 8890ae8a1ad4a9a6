/*
 * Handles a tap on a lead's phone text: it prefixes the view's current text with "tel:" and starts
 * the dial intent from the row holder's itemView context. An empty view gives a tel: URI with no
 * number.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class PhoneClickListener implements View.OnClickListener {
    final TextView phoneView;
    final LeadAdapter adapter;
    final RecyclerView.ViewHolder holder;

    PhoneClickListener(LeadAdapter adapter, TextView phoneView, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.phoneView = phoneView;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The number is read from the view at click time. ACTION_DIAL opens the dialer with it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + phoneView.getText().toString()));
        holder.itemView.getContext().startActivity(intent);
    }
}

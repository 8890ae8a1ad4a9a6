/*
 * Opens the phone dialer for an OpportunityAdapter2 row with the number shown in mobileText; the
 * user still places the call.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class OpportunityMobileClickListener implements android.view.View.OnClickListener {

    final OpportunityAdapter2 adapter;
    final TextView mobileText;
    final RecyclerView.ViewHolder holder;

    /**
     * mTeamCode is the TextView whose text is dialed.
     */
    OpportunityMobileClickListener(OpportunityAdapter2 opportunityAdapter2, TextView mTeamCode, RecyclerView.ViewHolder holder) {
        this.adapter = opportunityAdapter2;
        this.mobileText = mTeamCode;
        this.holder = holder;

    }

    @Override
    public void onClick(View arg0) {

        // The number is read at click time. ACTION_DIAL opens the dialer with it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileText.getText().toString()));
        // The context comes from the holder's item view; with no app for tel: URIs, startActivity
        // throws ActivityNotFoundException.
        this.holder.itemView.getContext().startActivity(intent);

    }
}

package com.fennevex.mpartnerdesk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * On tap, opens the dialer with whatever number the text view shows at that moment.
 */
class PhoneClickListener2 implements View.OnClickListener {
    final OpportunityAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final TextView phoneText;

    PhoneClickListener2(OpportunityAdapter adapter, TextView phoneText, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.phoneText = phoneText;
        this.holder = holder;
    }

    public void onClick(View view) {
        // ACTION_DIAL opens the dialer with the number filled in.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + this.phoneText.getText().toString()));
        this.holder.itemView.getContext().startActivity(dialIntent);
    }
}

package com.fennevex.mpartnerdesk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * On tap, calls whatever number the text view shows at that moment.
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

    public void onClick(View paramAnonymousView) {
        // ACTION_CALL dials straight away instead of opening the dialer, so the app needs the
        // CALL_PHONE permission.
        Intent crmLeadForm = new Intent("android.intent.action.CALL",
                Uri.parse("tel:" + this.phoneText.getText().toString()));
        this.holder.itemView.getContext().startActivity(crmLeadForm);
    }
}

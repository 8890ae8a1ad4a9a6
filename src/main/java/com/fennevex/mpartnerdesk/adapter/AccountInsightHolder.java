/*
 * Wraps both the card rows and the footer row of AccountInsightAdapter, keeping the adapter that
 * created it.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class AccountInsightHolder extends RecyclerView.ViewHolder {
    final AccountInsightAdapter adapter;

    AccountInsightHolder(AccountInsightAdapter accountInsightAdapter, View view) {
        super(view);
        adapter = accountInsightAdapter;
    }
}

/*
 * Holds a sticky header view for AccountInsightAdapter along with a back-reference to that
 * adapter; it does no view lookups of its own.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class AccountInsightHeaderHolder extends RecyclerView.ViewHolder {
    final AccountInsightAdapter adapter;

    AccountInsightHeaderHolder(AccountInsightAdapter accountInsightAdapter, View view) {
        super(view);
        adapter = accountInsightAdapter;
    }
}

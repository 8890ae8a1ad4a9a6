package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a reference to the owning GreetingsAdapter and binds nothing itself.
 */
class GreetingsHeaderHolder extends RecyclerView.ViewHolder {
    final GreetingsAdapter adapter;

    GreetingsHeaderHolder(GreetingsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}

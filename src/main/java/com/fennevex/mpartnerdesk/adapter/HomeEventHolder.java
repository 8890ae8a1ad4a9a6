/*
 * Plain ViewHolder for home-screen event rows that keeps its owning HomeScreenAdapter and caches
 * no child views.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class HomeEventHolder extends RecyclerView.ViewHolder {
    final HomeScreenAdapter owner;

    HomeEventHolder(HomeScreenAdapter owner, View view) {
        super(view);
        this.owner = owner;
    }
}

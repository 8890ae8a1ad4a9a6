/*
 * Plain ViewHolder for home-screen sticky headers that keeps its owning HomeScreenAdapter and
 * caches no child views.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class HomeHeaderHolder extends RecyclerView.ViewHolder {
    final HomeScreenAdapter owner;

    HomeHeaderHolder(HomeScreenAdapter owner, View view) {
        super(view);
        this.owner = owner;
    }
}

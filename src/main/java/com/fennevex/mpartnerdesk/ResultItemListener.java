package com.fennevex.mpartnerdesk;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards onChanged() to the listCallback given at construction. formActivity is only stored.
 */
class ResultItemListener extends RecyclerView.AdapterDataObserver{
    final FormActivity adapter;
    final app.sticky.StickyHeaderDecoration callback;

    ResultItemListener(FormActivity formActivity, app.sticky.StickyHeaderDecoration listCallback){
        adapter = formActivity;
        callback = listCallback;
    }

    @Override
    public void onChanged(){
        callback.invalidateHeaders();
    }
}

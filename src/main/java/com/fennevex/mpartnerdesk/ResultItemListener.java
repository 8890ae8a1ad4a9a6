package com.fennevex.mpartnerdesk;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards a() to the listCallback given at construction. formActivity is only stored.
 */
class ResultItemListener extends RecyclerView.c_2{
    final FormActivity adapter;
    final c.e.a.c_2 callback;

    ResultItemListener(FormActivity formActivity, c.e.a.c_2 listCallback){
        adapter = formActivity;
        callback = listCallback;
    }

    @Override
    public void a(){
        callback.a();
    }
}

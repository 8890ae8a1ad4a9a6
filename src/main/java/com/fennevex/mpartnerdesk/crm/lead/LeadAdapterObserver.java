package com.fennevex.mpartnerdesk.crm.lead;

import androidx.recyclerview.widget.RecyclerView;

// Observer that updates the headers when the data changes
class LeadAdapterObserver extends RecyclerView.AdapterDataObserver {

    final ViewLeadFragment fragment;
    final c.e.a.c_2 adapter;

    LeadAdapterObserver(ViewLeadFragment viewLeadFragment, c.e.a.c_2 decoration) {
        fragment = viewLeadFragment;
        adapter = decoration;
    }

    @Override
    public void onChanged() {
        // Runs only on whole-data change notices. Item-range changes are not overridden here.
        adapter.a();
    }

}

package com.fennevex.mpartnerdesk.crm.opportunity;

import android.view.View;

/**
 * Item tap callback for the opportunity list; onItemClick() ignores the tap.
 */
class RecyclerItemClickListener implements app.sticky.list.TouchDispatcher.OnItemClickListener {

    final OpportunityListFragment f;

    RecyclerItemClickListener(OpportunityListFragment opportunityListFragment) {
        f = opportunityListFragment;
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}

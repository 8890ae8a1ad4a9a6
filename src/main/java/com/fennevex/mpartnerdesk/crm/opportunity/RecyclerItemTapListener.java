package com.fennevex.mpartnerdesk.crm.opportunity;

import android.view.View;

/**
 * Item tap callback for the opportunity list; onItemClick() ignores the tap.
 */
class RecyclerItemTapListener implements app.sticky.list.TouchDispatcher.OnItemClickListener {

    final OpportunityListFragment f;

    RecyclerItemTapListener(OpportunityListFragment opportunityListFragment) {
        f = opportunityListFragment;
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}

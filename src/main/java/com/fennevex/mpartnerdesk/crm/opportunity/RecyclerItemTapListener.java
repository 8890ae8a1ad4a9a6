package com.fennevex.mpartnerdesk.crm.opportunity;

import android.view.View;

/**
 * Item tap callback for the opportunity list; a() ignores the tap.
 */
class RecyclerItemTapListener implements c.e.a.d.c_2.a_2 {

    final OpportunityListFragment f;

    RecyclerItemTapListener(OpportunityListFragment opportunityListFragment) {
        f = opportunityListFragment;
    }

    @Override
    public void a(View view, int position) {

    }
}

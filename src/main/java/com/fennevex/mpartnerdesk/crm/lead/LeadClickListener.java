/*
 * Click listener handed to the lead list's touch dispatcher; onItemClick is empty, so tapping a
 * lead row does nothing.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.view.View;

class LeadClickListener implements app.sticky.list.TouchDispatcher.OnItemClickListener {

    final ViewLeadFragment fragment;

    LeadClickListener(ViewLeadFragment viewLeadFragment) {
        fragment = viewLeadFragment;
    }

    @Override
    public void onItemClick(View view, int positionOnScreen) {
    }
}

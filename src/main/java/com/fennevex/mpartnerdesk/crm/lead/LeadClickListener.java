package com.fennevex.mpartnerdesk.crm.lead;

import android.view.View;

/**
 * Passed in setupLeadList. Its callback is empty, so taps on leads have no effect.
 */
class LeadClickListener implements c.e.a.d.c_2.a_2 {

    final ViewLeadFragment fragment;

    LeadClickListener(ViewLeadFragment viewLeadFragment) {
        fragment = viewLeadFragment;
    }

    @Override
    public void a(View view, int positionOnScreen) {
    }
}

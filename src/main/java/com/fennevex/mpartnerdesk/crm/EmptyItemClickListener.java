package com.fennevex.mpartnerdesk.crm;

import android.view.View;

/**
 * Taps on items do nothing.
 */
class EmptyItemClickListener implements c.e.a.d.c_2.a_2 {

    final CrmHomeFragment fragment;

    EmptyItemClickListener(CrmHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view, int position) {

    }
}

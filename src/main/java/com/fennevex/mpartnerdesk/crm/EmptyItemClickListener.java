/*
 * Ignores every item tap; the stored fragment reference is never read.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;

class EmptyItemClickListener implements app.sticky.list.TouchDispatcher.OnItemClickListener {

    final CrmHomeFragment fragment;

    EmptyItemClickListener(CrmHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}

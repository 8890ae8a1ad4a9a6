/*
 * Click handler for one grid cell. It selects that cell in the adapter, or clears the selection if
 * the cell was already selected, then rebinds every cell, so at most one cell is selected.
 */
package com.fennevex.mpartnerdesk.partner.adapter;

import android.view.View;

class PartnerBizClickListener implements View.OnClickListener {

    final PartnerBizAdapter adapter;
    final int position;

    PartnerBizClickListener(PartnerBizAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Clicking the selected cell again clears the selection.
        if (adapter.selectedPosition == position)
            adapter.selectedPosition = -1;
        else
            adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}

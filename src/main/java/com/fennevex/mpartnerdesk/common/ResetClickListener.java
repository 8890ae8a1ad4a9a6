/*
 * Returns a MonthYearPicker grid to month view by clearing year mode, putting the month list back
 * in the adapter and redrawing it.
 */
package com.fennevex.mpartnerdesk.common;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final MonthYearPicker owner;
    ResetClickListener(MonthYearPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.yearMode = false;
        owner.gridAdapter.setItems(owner.months);
        owner.gridAdapter.notifyDataSetChanged();
    }
}

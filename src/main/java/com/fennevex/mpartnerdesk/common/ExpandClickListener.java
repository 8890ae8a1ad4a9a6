/*
 * Switches a MonthYearPicker grid from months to years. It sets year mode, swaps the adapter's
 * items to the year list and redraws, then posts a ScrollRunnable that runs 100 ms later to bring
 * the selected year into view.
 */
package com.fennevex.mpartnerdesk.common;

import android.os.Handler;
import android.view.View;
import android.widget.GridView;

class ExpandClickListener implements View.OnClickListener {
    final MonthYearPicker owner;
    final GridView gridView;
    ExpandClickListener(MonthYearPicker owner, GridView gridView) {
        this.owner = owner;
        this.gridView = gridView;
    }

    @Override
    public void onClick(final View v) {
        owner.yearMode = true;
        owner.gridAdapter.setItems(owner.years);
        owner.gridAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new ScrollRunnable(this), 100);
    }
}

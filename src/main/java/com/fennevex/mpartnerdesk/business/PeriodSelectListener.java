/*
 * Handles a pick from the period dialog. The "C_M" code opens the month-year picker and leaves the
 * rest to MonthYearSelectListener. Any other code stores the period, clears the month label and
 * refreshes the data.
 */
package com.fennevex.mpartnerdesk.business;

import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.FillComboDialog;

/**
 * Handle the period selection on business data
 */

class PeriodSelectListener implements FillComboDialog.ItemSelectListener {

    final BusinessUpdateFragment fragment;

    PeriodSelectListener(BusinessUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(FillComboBean item) {
        // Cleared first, so the month label leaves the period list unless MonthYearSelectListener
        // sets the flag again after a month is picked.
        AppUtils2.hiddenFlag = false;
        if("C_M".equals(item.getCode())) {
            fragment.monthYearDialog.setYearMode(false);
            fragment.monthYearDialog.show3();
        }else{
            fragment.periodCode = item.getCode();
            // twoCounter is later passed to periodItems.get, so it has to match a position in the
            // fragment's current period list.
            AppUtils2.twoCounter = fragment.periodItems.indexOf(item);
            AppUtils2.branchNameCache = "";

            fragment.periodText.setText(item.getName());
            fragment.requestBusinessUpdate(fragment.periodCode, "");
        }
    }
}

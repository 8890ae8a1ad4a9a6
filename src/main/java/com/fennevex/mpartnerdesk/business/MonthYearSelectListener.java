/*
 * Applies a chosen month and year as a custom period by updating the shared period state, the
 * period label and the request. The stored values let buildPeriodList and later page loads restore
 * this choice.
 */
package com.fennevex.mpartnerdesk.business;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.MonthYearPicker;

/**
 * Reacts to a month and year selection
 */

class MonthYearSelectListener implements MonthYearPicker.SelectListener{

    final BusinessUpdateFragment fragment;

    MonthYearSelectListener(BusinessUpdateFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSelected(String displayString) {
        // Handle the selected month and year

        fragment.periodCode = "C_M";
        // Index 6 and hiddenFlag mark the custom month elsewhere: loadData resends the label, and
        // buildPeriodList appends it to the last period name.
        AppUtils2.twoCounter = 6;
        AppUtils2.hiddenFlag = true;
        AppUtils2.branchNameCache = displayString;

        fragment.periodText.setText(AppUtils2.branchNameCache);
        fragment.requestBusinessUpdate(fragment.periodCode,AppUtils2.branchNameCache);

    }
}

/*
 * Applies a product choice: it saves the product's index and name in AppUtils2, updates the label,
 * and requests data again for the current period.
 */
package com.fennevex.mpartnerdesk.business;

import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.FillComboDialog;

/**
 * Handles the product selection on business data
 */

class ProductSelectListener implements FillComboDialog.ItemSelectListener {

    final BusinessUpdateFragment fragment;

    ProductSelectListener(BusinessUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(FillComboBean item) {
        AppUtils2.zeroCounter = fragment.productItems.indexOf(item);
        AppUtils2.brCodeCache = item.getName();

        fragment.productNameText.setText(item.getName());

        // Keeps the current period and any custom month label, so only the product filter changes.
        fragment.requestBusinessUpdate(fragment.periodCode,AppUtils2.branchNameCache);
    }
}

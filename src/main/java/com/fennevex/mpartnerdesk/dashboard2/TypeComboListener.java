/*
 * Handles currency picks: it parses the picked code, an index into currency_array, and acts only
 * when it differs from AppUtils2.defaultSpinnerIndex. It then stores the index, sets loadedFlag
 * and rebuilds the pages.
 */
package com.fennevex.mpartnerdesk.dashboard2;

import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.FillComboDialog;

class TypeComboListener implements FillComboDialog.ItemSelectListener {
    final DashboardFragment dashboard;

    TypeComboListener(DashboardFragment dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onItemSelected(FillComboBean comboBean) {
        int position = Integer.parseInt(comboBean.getCode());
        if (AppUtils2.defaultSpinnerIndex != position) {
            AppUtils2.loadedFlag = true;
            AppUtils2.defaultSpinnerIndex = Integer.parseInt(comboBean.getCode());
            dashboard.reloadPages();
            // Reselects the saved tab after reloadPages has set a new adapter.
            dashboard.pager.setCurrentItem(DashboardFragment.currentPage);
        }
    }
}

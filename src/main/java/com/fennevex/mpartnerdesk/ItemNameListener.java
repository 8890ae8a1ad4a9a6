/*
 * Stores the investor picked in a list dialog on the group email statement screen: the name is
 * shown and kept in investorName, and the code goes to investorCode.
 */
package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.common.FillComboDialog;

class ItemNameListener implements FillComboDialog.ItemSelectListener {
    final GroupEmailStatementFragment host;
    ItemNameListener(GroupEmailStatementFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemSelected(FillComboBean item) {
        host.investorTextView.setText(item.getName());
        host.investorCode = item.getCode();
        host.investorName = item.getName();
    }
}

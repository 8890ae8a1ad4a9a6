/*
 * Handles a pick from a combo dialog for ElssStatementFragment: shows the chosen item's name in
 * investorText and stores its code and name in investorCode and investorName.
 */
package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.common.FillComboDialog;

class AreaComboCallback implements FillComboDialog.ItemSelectListener{
    final ElssStatementFragment owner;

    AreaComboCallback(final ElssStatementFragment owner){
        this.owner=owner;
    }

@Override
    public void onItemSelected(FillComboBean item) {
        owner.investorText.setText(item.getName());
        owner.investorCode = item.getCode();
        owner.investorName = item.getName();
    }
}

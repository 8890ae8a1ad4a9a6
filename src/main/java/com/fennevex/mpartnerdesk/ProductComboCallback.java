/*
 * Handles a sub type picked in a combo dialog for ElssStatementFragment by storing its code in
 * subTypeCode and showing its name in subTypeText.
 */
package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.common.FillComboDialog;

class ProductComboCallback implements FillComboDialog.ItemSelectListener{

    final ElssStatementFragment owner;

    ProductComboCallback(final ElssStatementFragment owner){
        this.owner=owner;
    }

@Override
    public void onItemSelected(FillComboBean item){
        owner.subTypeCode = item.getCode();
        owner.subTypeText.setText(item.getName());
    }

}

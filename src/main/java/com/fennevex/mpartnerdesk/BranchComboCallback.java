/*
 * Applies a report type picked in a combo dialog to ElssStatementFragment, then loads that type's
 * sub types into the sub type combo and preselects the first, keeping subTypeCode and its label in
 * step.
 */
package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.common.FillComboDialog;

class BranchComboCallback implements FillComboDialog.ItemSelectListener{
    final ElssStatementFragment owner;

    BranchComboCallback(final ElssStatementFragment owner){
        this.owner=owner;
    }
@Override
    public void onItemSelected(FillComboBean item) {
        owner.reportTypeIndex = Integer.parseInt(item.getCode());
        owner.reportTypeText.setText(item.getName());
        owner.subTypeCombo.clearSelection();
        owner.subTypeItems = item.getSubTypeList();
        owner.subTypeCombo.updateItems(owner.subTypeItems);
        // The sub type list needs at least one entry, because its first item becomes the default.
        owner.subTypeCombo.addSelection(owner.subTypeItems.get(0));
        owner.subTypeText.setText(owner.subTypeItems.get(0).getName());
        owner.subTypeCode = owner.subTypeItems.get(0).getCode();
    }
}

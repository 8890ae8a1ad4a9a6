/*
 * Handles a pick in the report type list of the group email statement screen. It stores the type's
 * numeric code and name, swaps the sub type popup's items for that type's sub types and preselects
 * the first one. After a type is picked, reportTypeCode holds that first sub type's code until
 * another sub type is chosen.
 */
package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.common.FillComboDialog;

class BranchSelectListener implements FillComboDialog.ItemSelectListener {
    final GroupEmailStatementFragment host;
    BranchSelectListener(GroupEmailStatementFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemSelected(FillComboBean item) {
        // getCode must be a decimal integer string, otherwise parseInt throws
        // NumberFormatException.
        host.reportTypeIndex = Integer.parseInt(item.getCode());
        host.reportTypeTextView.setText(item.getName());
        // The old selection is cleared before the items are swapped, so no sub type of the
        // previous type stays selected.
        host.subTypePopup.clearSelection();
        host.subTypes = item.getSubTypeList();
        host.subTypePopup.updateItems(host.subTypes);
        // the first sub type of the chosen report type becomes the selection
        host.subTypePopup.addSelection(host.subTypes.get(0));
        host.subTypeTextView.setText(host.subTypes.get(0).getName());
        host.reportTypeCode = host.subTypes.get(0).getCode();
    }
}

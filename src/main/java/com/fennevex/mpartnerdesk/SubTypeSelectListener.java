/*
 * Stores the sub type picked in the popup. Its code replaces reportTypeCode, overriding the first
 * sub type that BranchSelectListener preselected, and its name is shown.
 */
package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.common.FillComboDialog;

class SubTypeSelectListener implements FillComboDialog.ItemSelectListener {
    final GroupEmailStatementFragment host;
    SubTypeSelectListener(GroupEmailStatementFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemSelected(FillComboBean item) {
        host.reportTypeCode = item.getCode();
        host.subTypeTextView.setText(item.getName());
    }
}

/*
 * Gathers the bill numbers of all checked BillCopyAdapter rows and asks the adapter's listener to
 * query them, or shows an alert when none is checked.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;

import java.util.ArrayList;

class SubmitBillnoClickListener implements View.OnClickListener {

    final BillCopyAdapter host;

    SubmitBillnoClickListener(BillCopyAdapter host) {
        this.host = host;
    }

    public void onClick(View view) {
        // A fresh list on each click keeps earlier selections from carrying over.
        host.items3 = new ArrayList<>();
        // The last row is skipped, so with four rows only rows 0 to 2 are checked for selection.
        for (int i = 0; i < host.getItemCount() - 1; i++) {
            if (host.getItem(i).isChecked()) {
                host.items3.add(host.getItem(i)
                        .getBillno());
            }
        }

        if (host.items3 != null && !host.items3.isEmpty()) {

            host.listener.requestBillQuery(host.items3);

        } else {
            AppUtils2
                    .showAlert(
                            host.context
                                    .getString(R.string.msg_anyone_billno),
                            host.context);
        }

    }
}

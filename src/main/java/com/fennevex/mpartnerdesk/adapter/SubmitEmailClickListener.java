/*
 * Submits checked child items for mailing. It collects the query ids of checked children in every
 * group, then checks the email field. The adapter's sendSoaMail callback is called only when at
 * least one item is checked and the address matches the adapter's pattern.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;
import android.widget.EditText;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;

import java.util.ArrayList;

class SubmitEmailClickListener implements View.OnClickListener {

    final DownloadSoaAdapter host;

    final EditText emailField;

    SubmitEmailClickListener(DownloadSoaAdapter host, EditText emailField) {
        this.host = host;
        this.emailField = emailField;
    }

    public void onClick(View view) {
        // Rebuilt on each click so that items unchecked since an earlier attempt are dropped.
        host.items2 = new ArrayList<>();
        // The last row is not a data row, so it is skipped
        for (int i = 0; i < host.getItemCount() - 1; i++) {
            for (int j = 0; j < host.getItem(i)
                    .size(); j++) {
                if (host.getItem(i).get(j).isChecked()) {
                    host.items2.add(host.getItem(i)
                            .get(j).getQueryid());

                }
            }

        }
        // The order of the checks decides the alert: no selection wins over a blank address, and a
        // blank address wins over a malformed one.
        if (host.items2 != null && !host.items2.isEmpty()) {
            if ("".equals(emailField
                    .getText().toString().trim())) {
                AppUtils2
                        .showAlert(
                                host.context
                                        .getString(R.string.msg_emailblank),
                                host.context);
            } else if (emailField
                    .getText().toString().trim()
                    .matches(host.emailPattern)) {
                // String.matches requires the whole trimmed address to fit emailPattern, and that
                // same trimmed text is what gets sent.
                host.callback.sendSoaMail(host.items2,
                        emailField
                                .getText().toString()
                                .trim());

            } else {
                AppUtils2
                        .showAlert(
                                host.context
                                        .getString(R.string.msg_invalidmail),
                                host.context);
            }

        } else {
            AppUtils2
                    .showAlert(
                            host.context
                                    .getString(R.string.msg_anyone_foliono),
                            host.context);
        }

    }
}

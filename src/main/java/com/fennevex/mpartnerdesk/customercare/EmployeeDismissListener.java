/*
 * Runs when a dialog closes. It copies the employee name, code and email saved under the
 * "empNamesearch", "empCodesearch" and "empEmailsearch" defaults into the fragment, setting its
 * employee view, its code field and its email view, in that order.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class EmployeeDismissListener implements DialogInterface.OnDismissListener {
    EmployeeDismissListener(final PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        fragment.employeeView.setText(AppUtils2.getDefaultString("empNamesearch",
                                      fragment.getActivity()));

        fragment.code=AppUtils2.getDefaultString("empCodesearch",
                                                       fragment.getActivity());

        String empEmail=AppUtils2.getDefaultString("empEmailsearch",
                                                   fragment.getActivity());
        // An empty stored email is shown as "NA" instead of leaving the email view blank.
        if("".equals(empEmail))
            fragment.employeeEmailView.setText("NA");
        else
            fragment.employeeEmailView.setText(empEmail);
    }

    final PasswordResetFragment fragment;
}

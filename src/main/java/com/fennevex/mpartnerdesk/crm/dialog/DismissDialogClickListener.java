package com.fennevex.mpartnerdesk.crm.dialog;

import android.view.View;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.crm.bean.DialogBeanParticipant;

import java.util.ArrayList;

/**
 * Closes the participant dialog and shows the list's size, which removals in the dialog may have
 * changed, in the count view that opened it, for example "( 2 )".
 */
class DismissDialogClickListener implements View.OnClickListener {
    private final CrmTaskFormFragment fragment;
    private final TextView countView;
    private final ArrayList<DialogBeanParticipant> participants;

    DismissDialogClickListener(CrmTaskFormFragment fragment, TextView countView, ArrayList<DialogBeanParticipant> participants) {
        this.fragment = fragment;
        this.countView = countView;
        this.participants = participants;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
        countView.setText("( " + participants.size() + " )");
    }
}

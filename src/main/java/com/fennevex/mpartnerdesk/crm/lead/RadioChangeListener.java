/*
 * When the lead status radio selection changes, it reads which button is now checked, stores that
 * button's position as the fragment's selectedStatus, clears the lead list and loads leads for
 * that status.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;

class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ViewLeadFragment fragment;

    RadioChangeListener(ViewLeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.fragment.statusGroup.refreshChildren();
        int radioButtonID = this.fragment.statusGroup.getCheckedRadioButtonId();
        View radioButton = this.fragment.statusGroup.findViewById(radioButtonID);
        this.fragment.selectedStatus = this.fragment.statusGroup.indexOfChild(radioButton);
        // The previous status's leads are dropped before the new load starts.
        this.fragment.leads = new ArrayList<>();
        this.fragment.loadLeadsForStatus(this.fragment.selectedStatus);
    }
}

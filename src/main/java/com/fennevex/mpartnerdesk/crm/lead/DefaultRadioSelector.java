/*
 * Runnable that, when run, checks one of the first two buttons of the fragment's status group
 * according to the static ViewLeadFragment.leadStatus.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.widget.RadioButton;

class DefaultRadioSelector implements Runnable {
    final ViewLeadFragment fragment;

    DefaultRadioSelector(ViewLeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Status 0 or 5 selects child 0, and any other value selects child 1. Checking a button
        // fires the group's change listener if one is set.
        if (ViewLeadFragment.leadStatus == 0 || ViewLeadFragment.leadStatus == 5) {
            RadioButton prospects = (RadioButton) this.fragment.statusGroup.getChildAt(0);
            prospects.setChecked(true);
            return;
        }
        RadioButton prospects2 = (RadioButton) this.fragment.statusGroup.getChildAt(1);
        prospects2.setChecked(true);
    }
}

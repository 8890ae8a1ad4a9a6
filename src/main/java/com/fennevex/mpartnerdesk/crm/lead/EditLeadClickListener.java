/*
 * Opens the edit screen for the shown lead when the device is online, and otherwise tells the user
 * to turn on data.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.view.View;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;

class EditLeadClickListener implements View.OnClickListener {
    final LeadDetailFragment fragment;

    EditLeadClickListener(LeadDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.connectionDetector.isConnected()) {
            // The edit screen gets the same lead object that the detail screen shows and is pushed
            // under the tag "EditLead". The cast requires the host activity to be a
            // CrmMainActivity.
            AddLeadFragment editFragment = new AddLeadFragment(this.fragment.lead);
            ((CrmMainActivity) this.fragment.getActivity()).pushFragment(editFragment, "EditLead");
            return;
        }
        AppUtils2.showAlert(this.fragment.getString(R.string.turnOnDataString), this.fragment.getActivity());
    }
}

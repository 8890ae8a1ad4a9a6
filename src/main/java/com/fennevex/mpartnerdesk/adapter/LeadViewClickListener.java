/*
 * Opens the detail screen for one lead. On click it wraps the captured lead in a new
 * LeadDetailFragment with an empty argument Bundle, sets the shared AppUtils2.flagD to true, and
 * pushes the fragment under the tag "ViewLeadScreen". The adapter's context must be a
 * CrmMainActivity, or the cast throws ClassCastException.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.bean.ViewLeadBean;
import com.fennevex.mpartnerdesk.crm.lead.LeadDetailFragment;

class LeadViewClickListener implements View.OnClickListener {
    final ViewLeadBean lead;
    final LeadAdapter adapter;

    LeadViewClickListener(LeadAdapter adapter, ViewLeadBean lead) {
        this.adapter = adapter;
        this.lead = lead;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new LeadDetailFragment(lead);
        Bundle bundle = new Bundle();
        AppUtils2.flagD = true;
        fragment.setArguments(bundle);
        ((CrmMainActivity) adapter.context).pushFragment(fragment, "ViewLeadScreen");
    }
}

/*
 * Opens the detail screen for one opportunity when its row is tapped. OpportunityAdapter creates
 * one of these on each bind, holding that row's bean.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.os.Bundle;
import android.view.View;

import com.fennevex.mpartnerdesk.bean.ViewOpportunityBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.opportunity.OpportunityDetailsFragment;

class OpportunityClickListener
        implements View.OnClickListener {
    final OpportunityAdapter adapter;
    final ViewOpportunityBean opportunity;

    OpportunityClickListener(OpportunityAdapter adapter, ViewOpportunityBean bean) {
        this.adapter = adapter;
        this.opportunity = bean;
    }

    @Override
    public void onClick(View view) {
        androidx.fragment.app.Fragment detailFragment = new OpportunityDetailsFragment(this.opportunity);
        Bundle args = new Bundle();
        AppUtils2.flagD = true;
        // args is empty because the opportunity reaches the fragment through its constructor. The
        // cast below needs the adapter's context to be a CrmMainActivity; otherwise it throws
        // ClassCastException.
        detailFragment.setArguments(args);
        ((CrmMainActivity) this.adapter.context).pushFragment(detailFragment, "ViewLeadScreen");
    }
}

/*
 * Opens the detail screen for a follow-up row. A follow-up with a lead id is turned into a
 * ViewLeadBean by the adapter and shown in LeadDetailFragment; any other follow-up is turned into
 * a ViewOpportunityBean and shown in OpportunityDetailsFragment. Both fragments are pushed through
 * CrmMainActivity, each with its own tag.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.bean.EventFollowUpBean;
import com.fennevex.mpartnerdesk.bean.ViewOpportunityBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.bean.ViewLeadBean;
import com.fennevex.mpartnerdesk.crm.lead.LeadDetailFragment;
import com.fennevex.mpartnerdesk.crm.opportunity.OpportunityDetailsFragment;

class FollowUpRowClickListener implements android.view.View.OnClickListener {

    final EventFollowUpAdapter adapter;
    final EventFollowUpBean followUp;

    FollowUpRowClickListener(EventFollowUpAdapter followUpAdapter, EventFollowUpBean followUp) {
        this.adapter = followUpAdapter;
        this.followUp = followUp;
    }

    @Override
    public void onClick(View arg0) {
        // The adapter's context must be a CrmMainActivity, or this cast throws ClassCastException.
        CrmMainActivity crmMainActivity = (CrmMainActivity)adapter.context;
        // Only a null lead id picks the opportunity branch; an empty one still opens the lead
        // screen.
        if (followUp.getLeadId() != null) {
            ViewLeadBean viewLeadBean = adapter.toLeadBean(followUp);
            Fragment fragment = new LeadDetailFragment(viewLeadBean);
            Bundle bundle = new Bundle();
            // Both branches set AppUtils2.flagD before pushing and attach an empty bundle.
            AppUtils2.flagD = true;
            fragment.setArguments(bundle);
            crmMainActivity.pushFragment(fragment, "ViewLeadScreen");
        } else {
            ViewOpportunityBean viewOpportunityBean  = adapter.toOpportunityBean(followUp);
            Fragment fragment = new OpportunityDetailsFragment(viewOpportunityBean);
            Bundle bundle = new Bundle();
            AppUtils2.flagD = true;
            fragment.setArguments(bundle);
            crmMainActivity.pushFragment(fragment, "ViewOpportunityDetail");
        }
    }
}

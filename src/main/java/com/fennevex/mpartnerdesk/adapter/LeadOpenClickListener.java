/*
 * Opens the lead detail screen for a tapped contact by pushing a LeadDetailFragment onto the CRM
 * activity.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.common.AppGlobals;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.lead.LeadDetailFragment;

class LeadOpenClickListener implements View.OnClickListener {
    final ContactAdapter adapter;

   LeadOpenClickListener(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // The view's tag must hold the row position as an Integer. That row's item is passed
        // directly into the fragment constructor.
        Fragment leadDetailFragment = new LeadDetailFragment(adapter.getItem((int) v.getTag()));
        Bundle args = new Bundle();
        // A global flag is set to mark the lead screen as opened before the fragment is pushed.
        AppGlobals.leadScreenOpened=true;
        // An empty Bundle is attached as the arguments. The adapter's context is then cast to
        // CrmMainActivity to push the fragment under "ViewLeadScreen", so this listener only works
        // inside that activity.
        leadDetailFragment.setArguments(args);
        ((CrmMainActivity)adapter.context).pushFragment(leadDetailFragment, "ViewLeadScreen");



    }
}

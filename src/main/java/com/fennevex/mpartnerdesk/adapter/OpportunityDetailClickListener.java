/*
 * Opens the detail screen for the opportunity at a stored adapter position: the item is looked up
 * only when clicked, AppUtils2.flagD is set to true, and the fragment, given an empty arguments
 * bundle, is pushed through the adapter's context, which must be a CrmMainActivity or the cast
 * throws.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.opportunity.OpportunityDetailsFragment;

class OpportunityDetailClickListener implements View.OnClickListener {
    final OpportunityAdapter2 adapter;
    final int position;

    OpportunityDetailClickListener(OpportunityAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        final Fragment detailFragment = new OpportunityDetailsFragment(adapter.getItem(position));
        final Bundle detailBundle = new Bundle();
        AppUtils2.flagD = true;
        detailFragment.setArguments(detailBundle);
        ((CrmMainActivity) adapter.context).pushFragment(detailFragment, "ViewOpportunityDetail");
    }
}

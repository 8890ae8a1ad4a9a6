/*
 * Opens the detail screen for a tapped report row, passing the owner's groupCode and the row's
 * fourth value as the code. The detail fragment replaces content_frame and is pushed on the back
 * stack under the current entry count, for example "0" when the stack is empty, so Back returns to
 * the list.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.sticky.list.TouchDispatcher;

class ReportItemClickListener implements TouchDispatcher.OnItemClickListener {

    final FormActivity owner;

    ReportItemClickListener(FormActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        String fdCode = owner.resultAdapter.getItem(position).getFourthValue();
        RecentMfDetailFragment detailFragment = new RecentMfDetailFragment(owner.groupCode, fdCode);
        FragmentManager fragMan = owner.getFragmentManager();
        int stackCount = fragMan.getBackStackEntryCount();
        FragmentTransaction trans = fragMan.beginTransaction();
        trans.replace(R.id.content_frame, detailFragment);
        trans.addToBackStack(String.valueOf(stackCount));
        trans.commit();
    }
}

/*
 * Item-click handler for the sticky meeting list. It looks up the tapped adapter item by position
 * and opens its detail screen, following the same steps as MeetingClickListener.
 */
package com.fennevex.mpartnerdesk.crm;

import android.os.Bundle;
import android.view.View;

import app.sticky.list.TouchDispatcher;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class MeetingItemClickListener implements TouchDispatcher.OnItemClickListener {

    final ViewMeetingFragment owner;

    MeetingItemClickListener(ViewMeetingFragment viewmeetingfragment) {
        owner = viewmeetingfragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        MeetingDetailFragment fragment = new MeetingDetailFragment();
        Bundle bundle = new Bundle();
        // The shared flag is set before the arguments are attached and the fragment is pushed.
        AppUtils2.flagD = true;
        // The row is read from owner.adapter at tap time, so position must index the adapter's
        // current items; its data is stored as text under rowData.
        bundle.putString("rowData", owner.adapter.getItem(position).getData().toString());
        fragment.setArguments(bundle);
        ((CrmMainActivity) owner.getActivity()).pushFragment(fragment, "viewMeeting");
    }


}

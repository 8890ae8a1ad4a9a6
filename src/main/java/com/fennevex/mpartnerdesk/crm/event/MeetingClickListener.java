/*
 * On a tap, sets AppUtils2.flagD and reads the tapped EventDetailsBean from the owner's adapter.
 * It then puts the bean's raw meeting JSON under "rowData" in a new MeetingDetailFragment's
 * arguments and pushes that fragment through CrmMainActivity. The owner must be attached to a
 * CrmMainActivity, or the cast fails.
 */
package com.fennevex.mpartnerdesk.crm.event;

import android.os.Bundle;
import android.view.View;

import com.fennevex.mpartnerdesk.bean.EventDetailsBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.MeetingDetailFragment;

class MeetingClickListener implements app.sticky.list.TouchDispatcher.OnItemClickListener {
    final EventMeetingFragment owner;

    MeetingClickListener(EventMeetingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        androidx.fragment.app.Fragment meetingdetail = new MeetingDetailFragment();
        Bundle b = new Bundle();
        AppUtils2.flagD = true;
        b.putString("rowData", ((EventDetailsBean) owner.adapter.getItem(position)).getDetailJsonObject().toString());
        meetingdetail.setArguments(b);
        ((CrmMainActivity) owner.getActivity()).pushFragment(meetingdetail, "MeetingDetail");
    }
}

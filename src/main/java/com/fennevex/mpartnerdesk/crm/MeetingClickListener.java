/*
 * Click handler bound to one meeting row's JSON. It opens a MeetingDetailFragment with that row as
 * a string argument and pushes it onto the CRM activity under tag viewMeeting.
 */
package com.fennevex.mpartnerdesk.crm;

import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class MeetingClickListener implements View.OnClickListener {

	final ViewMeetingFragment owner;
	final JSONObject rowJson;

	MeetingClickListener(ViewMeetingFragment viewmeetingfragment, JSONObject json1) {
		owner = viewmeetingfragment;
		rowJson = json1;
	}

	@Override
	public void onClick(View view) {
		try {
			MeetingDetailFragment fragment = new MeetingDetailFragment();
			Bundle bundle = new Bundle();
			// The row travels as JSON text under key rowData, since a Bundle holds strings, not
			// JSONObject.
			bundle.putString("rowData", rowJson.toString());
			// The shared flag is set before the push.
			AppUtils2.flagD = true;
			fragment.setArguments(bundle);
			((CrmMainActivity) owner.getActivity()).pushFragment(fragment, "viewMeeting");
		} catch (Exception exception) {
			// Any failure, such as the host not being a CrmMainActivity, is only printed, and no
			// screen opens.
			exception.printStackTrace();
		}
	}
}

/*
 * Holds a meeting card view for ViewMeetingAdapter with a reference to that adapter; child views
 * are looked up at bind time.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class MeetingViewHolder extends RecyclerView.ViewHolder {

    final ViewMeetingAdapter adapter;

    MeetingViewHolder(ViewMeetingAdapter meetingAdapter, View viewMeeting) {
        super(viewMeeting);
        this.adapter = meetingAdapter;
    }
}

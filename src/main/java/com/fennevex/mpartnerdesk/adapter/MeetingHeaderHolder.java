/*
 * Holds a sticky header view for ViewMeetingAdapter with a reference to that adapter; it caches no
 * child views.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class MeetingHeaderHolder extends RecyclerView.ViewHolder {

    final ViewMeetingAdapter adapter;

    MeetingHeaderHolder(ViewMeetingAdapter meetingAdapter, View viewMeeting) {
        super(viewMeeting);
        this.adapter = meetingAdapter;
    }
}

/*
 * Sticky-header list adapter for event details. Each EventDetailsBean becomes a striped row
 * showing the event time and a "purpose, Meeting By: creator @ location" line. Each row's header
 * id is the bean's id. The header shows that item's event date with its weekday name. Items are
 * held by the ItemListAdapter base class and read through getItem and getItemCount.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.EventDetailsBean;
import com.fennevex.mpartnerdesk.common.DateUtils;

public class EventDetailsAdapter extends app.sticky.list.ItemListAdapter<EventDetailsBean, RecyclerView.ViewHolder>
        implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private Context context;

    public EventDetailsAdapter(Context context) {
        this.context = context;

    }

    @Override
    public long getHeaderId(int position) {
        // Positions at or past getItemCount get header id 0 without any item being read.
        if (position >= getItemCount()) {
            return 0;
        }
        return getItem(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = null;
        // getItemViewType always returns 0, so events_recycleritem is the only layout inflated
        // here; any other type would leave view null.
        switch (type) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.events_recycleritem, parent, false);
                break;
        }

        return new EventDetailsHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        EventDetailsBean eventDetailsBean = getItem(position);
        RelativeLayout relativeLayout = holder.itemView.findViewById(R.id.eventDetailLayout);
        // Alternating stripes by position: even rows are white and odd rows lightgrey, so position
        // 3 is lightgrey.
        if (position % 2 == 0) {
            relativeLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
        } else {
            relativeLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.lightgrey));
        }

        TextView eventTimeTextView = holder.itemView.findViewById(R.id.eventTimeTextView);
        eventTimeTextView.setText(eventDetailsBean.getEventTime());

        TextView eventDetailTextView = holder.itemView.findViewById(R.id.eventDetailTextView);
        // Only an empty location becomes "-". A null location is not equal to "", so string
        // concatenation appends it as the text "null".
        String location = ("".equals(eventDetailsBean.getLocation())) ? "-" : eventDetailsBean.getLocation();
        eventDetailTextView.setText(eventDetailsBean.getPurpose() + ", Meeting By: " + eventDetailsBean.getCreator() + " @ " + location);

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_header, parent, false);
        return new EventHeaderHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        EventDetailsBean eventDetailsBean = getItem(position);
        String inputPattern = "dd-MM-yyyy";
        // The event date must be in dd-MM-yyyy form; the output keeps that form and appends the
        // full weekday name after a comma.
        textView.setText(DateUtils.reformatDate(eventDetailsBean.getEventDate(), inputPattern, "dd-MM-yyyy, EEEE"));
    }

    @Override
    public int getItemViewType(int position) {

        return 0;
    }
}

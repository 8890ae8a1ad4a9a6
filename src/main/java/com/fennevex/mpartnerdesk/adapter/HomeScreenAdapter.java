/*
 * Sticky-header list adapter for the home screen's upcoming events. Each NewHomeScreenBean becomes
 * a row with its date, day and events text, and today's row is highlighted. Each row's header id
 * is the bean's id. The header shows the month of the item at the header's position. Items are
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
import com.fennevex.mpartnerdesk.bean.NewHomeScreenBean;
import com.fennevex.mpartnerdesk.common.DateUtils;

public class HomeScreenAdapter extends app.sticky.list.ItemListAdapter<NewHomeScreenBean, RecyclerView.ViewHolder> implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private Context context;

    public HomeScreenAdapter(Context context) {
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
        // getItemViewType always returns 0, so homescreen_recyclerviewitem is the only layout
        // inflated; any other type would leave view null.
        switch (type) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.homescreen_recyclerviewitem, parent, false);
                break;
        }

        return new HomeEventHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewHomeScreenBean homeScreenBean1 = getItem(position);
        RelativeLayout relativeHeader = holder.itemView.findViewById(R.id.mainRelativeLayout);


        TextView eventDateTextView = holder.itemView.findViewById(R.id.eventDateTextView);
        eventDateTextView.setText(homeScreenBean1.getDate());

        // The comparison is an exact string match, so onDate must use the same format
        // DateUtils.currentDate returns; a match gets lightgrey and anything else white. Both
        // branches set a colour, so recycled rows never keep an old highlight.
        if (homeScreenBean1.getOnDate().equals(DateUtils.currentDate())) {
            relativeHeader.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.lightgrey));
        } else {
            relativeHeader.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.white));
        }


        TextView eventsDayTextView = holder.itemView.findViewById(R.id.eventsDayTextView);
        eventsDayTextView.setText(homeScreenBean1.getDay());

        TextView eventsTextView = holder.itemView.findViewById(R.id.eventsTextView);
        eventsTextView.setText(homeScreenBean1.getEvents());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.homescreen_stickyheader, parent, false);
        return new HomeHeaderHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An out-of-range position leaves the header's previous text unchanged.
        if (position < getItemCount()) {
            TextView textView = (TextView) holder.itemView;
            NewHomeScreenBean homeScreenBean = getItem(position);
            textView.setText(homeScreenBean.getMonth());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


}

/*
 * Binds birthday and anniversary greeting entries into a sticky-header list with one layout per
 * row. Each row shows an icon, a summary line and a mobile number, with a DialClickListener on the
 * number and a ShareClickListener that opens the e-card screen with the entry's details. Headers
 * are grouped by entry id but all show the same date text built from the static
 * AppUtils2.lastError.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.EventGreetingsBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.DateUtils;

import app.sticky.StickyHeaderAdapter;
import app.sticky.list.ItemListAdapter;

public class GreetingsAdapter extends ItemListAdapter<EventGreetingsBean, RecyclerView.ViewHolder>
        implements
        StickyHeaderAdapter<RecyclerView.ViewHolder> {


    Context context;

    public GreetingsAdapter(Context context) {
        super();
        this.context = context;
    }


    /**
     * Rows with the same bean id share one sticky header; a position past the end maps to 0.
     */
    @Override
    public long getHeaderId(int position) {
        if (position >= getItemCount()) {
            return 0;
        }
        EventGreetingsBean bean = getItem(position);
        return bean.getId();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.events_greetingslayout, parent, false);
        }

        holder = new GreetingsHolder(this, view);

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EventGreetingsBean bean = getItem(position);

        RelativeLayout EventDetailLayout = holder.itemView.findViewById(R.id.eventDetailLayout);
        // Odd positions get light grey and even ones white; both are set because a recycled row
        // keeps its previous colour.
        if (position % 2 != 0) {
            EventDetailLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.lightgrey));
        } else {
            EventDetailLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
        }


        ImageView imageView = holder.itemView.findViewById(R.id.eventTypeImageView);
        // Only the exact string "Birthdays" picks the birthday icon; any other type, null
        // included, shows the anniversary icon.
        if ("Birthdays".equals(bean.getGreetingsType()))
            imageView.setImageResource(R.drawable.birthday);
        else
            imageView.setImageResource(R.drawable.anniversary);


        TextView textView = holder.itemView.findViewById(R.id.eventDetailTextView);

        // Builds text shaped like "Name (Nature - Gender / Age)"; an empty gender drops the
        // "Gender / " part, while a null gender is not empty and prints as "null".
        String eventDetail = bean.getName() + " (" + bean.getNature() + " - " + bean.getGender() + " / " + bean.getAge() + ")";
        if ("".equalsIgnoreCase(bean.getGender()))
            eventDetail = bean.getName() + " (" + bean.getNature() + " - " + bean.getAge() + ")";
        textView.setText(eventDetail);
        LinearLayout eventMobileLayout = holder.itemView.findViewById(R.id.eventmobile);
        textView = holder.itemView.findViewById(R.id.eventContactno);
        String mobile = bean.getMobile();
        textView.setText(mobile);
        // Only an exactly empty mobile hides the dial area; the listener is attached either way
        // but cannot fire while the layout is GONE.
        if ("".equals(mobile))
            eventMobileLayout.setVisibility(View.GONE);
        else eventMobileLayout.setVisibility(View.VISIBLE);

        eventMobileLayout.setOnClickListener(new DialClickListener(this, mobile));

        LinearLayout shareLayout = holder.itemView.findViewById(R.id.eventShare);

        // These values are captured now, so a later share uses what this row was bound with.
        String email = bean.getEmail();
        String eventType = bean.getNature();
        String name = bean.getName();
        String greetingsType = bean.getGreetingsType();
        shareLayout.setOnClickListener(new ShareClickListener(this, email, eventType, name, greetingsType));

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new GreetingsHeaderHolder(this, view);
    }

    /**
     * Ignores position: AppUtils2.lastError is read as a slash date, switched to dashes and
     * re-rendered with the weekday name appended, so every header shows the same text.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        TextView textView = (TextView) viewholder.itemView;
        String reformatedDate = DateUtils.toDashDateFromSlash(AppUtils2.lastError);
        textView.setText(DateUtils.reformatDate(reformatedDate, "dd-MM-yyyy","dd-MM-yyyy, EEEE"));

    }

}

/*
 * Binds event list items into report cards in one of two layouts, chosen by the adapter-wide
 * eventType. "partner" in any letter case gives view type 1, which shows the attended count; any
 * other value gives type 0, which shows attendance, registration and attendance percentage. Titles
 * render as HTML built from id and name, and date and time appear only if together they parse. A
 * share button shows for upcoming events that have a usable link. Callers change the data through
 * clearEvents and addEvents and the type through setEventType, then call refreshEvents to rebind
 * rows.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticky.list.ItemListAdapter;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.eventcalendar.EventListObject;
import com.fennevex.mpartnerdesk.common.ItemCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class EventAdapter extends ItemListAdapter<EventListObject, RecyclerView.ViewHolder> {

    androidx.fragment.app.FragmentActivity activity;
    private ItemCallback itemCallback;
    /**
     * Must be non-null, since getItemViewType calls equalsIgnoreCase on it for every row.
     */
    private String eventType;

    public EventAdapter(androidx.fragment.app.FragmentActivity activity, ItemCallback itemCallback, String eventType) {
        this.activity = activity;
        this.itemCallback = itemCallback;
        this.eventType = eventType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            // Cases 0 and 1 match the only values getItemViewType returns.
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_event_calendar_report, parent, false);
                break;

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_event_calendar_report_partner, parent, false);
                break;

        }
        return new EventViewHolder(this, view);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the same for every position, because it depends only on eventType and not on
        // the item.
        if (eventType.equalsIgnoreCase("partner")) {
            return 1;
        }
        return 0;
    }

    /**
     * Delegates to the base list's clear; refreshEvents then rebinds all rows.
     */
    public void clearEvents() {
        clear();
    }

    public void addEvents(List<EventListObject> events) {
        addAll(events);
    }

    /**
     * Rebinds every row, so rows on screen take the current event type and items.
     */
    public void refreshEvents() {
        notifyDataSetChanged();
    }

    /**
     * Changes the view type for every row, with no rebind until refreshEvents runs.
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
       final EventListObject eventListObject = getItem(position);
        TextView mTitleItemTextView = holder.itemView.findViewById(R.id.titleItemValuationReport_VR);
        TextView column1 = holder.itemView.findViewById(R.id.column1_VR);
        TextView column2 = holder.itemView.findViewById(R.id.column2_VR);
        TextView column4 = holder.itemView.findViewById(R.id.column4_VR);
        TextView spreakerTextView = holder.itemView.findViewById(R.id.speakerTextView);
        TextView dateTextView = holder.itemView.findViewById(R.id.dateTextView);
        TextView timeTextView = holder.itemView.findViewById(R.id.timeTextView);
        ImageButton shareButton = holder.itemView.findViewById(R.id.shareButton);

        // The overload of Html.fromHtml that takes flags exists from API 24; older devices use the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Id and name are joined as "id - name" and parsed as HTML, so markup in the name is
            // rendered rather than shown as text.
            mTitleItemTextView.setText(Html.fromHtml(eventListObject.getNE_EVENT_ID() + " - " + eventListObject.getEVENT_NAME(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mTitleItemTextView.setText(Html.fromHtml(eventListObject.getNE_EVENT_ID() + " - " + eventListObject.getEVENT_NAME()));
        }

        column1.setText(eventListObject.getSTATUS());

        column2.setText(eventListObject.getEVENT_ORGANIZED());

        // Type 1 is the partner layout, which shows ATTENDED in column4; type 0 shows ATTENDANCE
        // there.
        if (holder.getItemViewType() == 1) {
            column4.setText(eventListObject.getATTENDED());
        } else {
           column4.setText(eventListObject.getATTENDANCE());
        }

        spreakerTextView.setText(eventListObject.getSPEAKER());

        try {
            // The parse result is discarded. Date and time are set only when together they match
            // "dd-MM-yyyy hh:mm:ss a"; otherwise both views are cleared.
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
           inputFormat.parse(eventListObject.getEVENT_DATE() + " " + eventListObject.getEVENT_TIME());
            dateTextView.setText(eventListObject.getEVENT_DATE());
            timeTextView.setText(eventListObject.getEVENT_TIME());
        } catch (ParseException e) {
            e.printStackTrace();
            dateTextView.setText("");
            timeTextView.setText("");
        }

        // The share button needs a non-empty link that does not contain "N.A" and a STATUS exactly
        // equal to "Upcoming", letter case included.
        if (eventListObject.getLINK() != null && !eventListObject.getLINK().isEmpty() && !eventListObject.getLINK().contains("N.A") && eventListObject.getSTATUS().equals("Upcoming")) {
            shareButton.setVisibility(View.VISIBLE);
            // The listener keeps the bound item itself rather than a position.
            shareButton.setOnClickListener(new EventShareClickListener(EventAdapter.this,eventListObject));
        } else {
            shareButton.setVisibility(View.GONE);
        }

        // The registration and attendance-percentage columns are looked up only for type 0 rows.
        if (holder.getItemViewType() == 0) {
            TextView column5 = holder.itemView.findViewById(R.id.column5_VR);
            TextView column6 = holder.itemView.findViewById(R.id.column6_VR);

            column5.setText(eventListObject.getREGISTRATION());


            column6.setText(eventListObject.getATTEN_PER());
        }
    }
}

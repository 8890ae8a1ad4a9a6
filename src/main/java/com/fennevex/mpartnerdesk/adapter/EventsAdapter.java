/*
 * Shows event tasks as rows with alternating colours under sticky date headers. The rows live in
 * the ItemListAdapter base and are filled through setItems. Each row shows the start time, the
 * task name and a summary of its related records. Each header shows the task's target date
 * followed by its weekday. There is only one row view type.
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
import com.fennevex.mpartnerdesk.bean.EventsTaskBean;
import com.fennevex.mpartnerdesk.common.DateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsAdapter extends app.sticky.list.ItemListAdapter<EventsTaskBean, RecyclerView.ViewHolder>
        implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {
    private Context context;

    public EventsAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * Replaces the rows with items.
     */
    public void setItems(ArrayList<EventsTaskBean> items) {
        clear();
        addAll(items);
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the end get header id 0, so getItem is never called out of range here.
        if (position >= getItemCount()) {
            return 0L;
        }
        // Rows whose tasks have the same getId() value get the same header id, while the header
        // text itself comes from the target date.
        return getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // This always returns 0, so onCreateViewHolder always takes the case that inflates
        // events_recycleritem.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            default:
                view = null;
                break;
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.events_recycleritem, parent, false);
        }
        return new EventItemHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventsTaskBean task = getItem(position);
        RelativeLayout detailLayout = holder.itemView.findViewById(R.id.eventDetailLayout);
        // Odd positions are light grey and even ones white; both branches set a colour, so a
        // recycled row never keeps its old one.
        if (position % 2 != 0) {
            detailLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.lightgrey));
        } else {
            detailLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
        }
        ((TextView) holder.itemView.findViewById(R.id.eventTimeTextView)).setText(task.getTaskStartTime());
        TextView detailText = holder.itemView.findViewById(R.id.eventDetailTextView);
        String relatedText;
        try {
            JSONArray relatedTo = task.getTaskRelatedTo();
            // For example, one entry gives "nature [name]", three entries give "3" and none give
            // "0", so a row reads like "Task, Related To: 3".
            if (relatedTo.length() == 1) {
                JSONObject relatedEntry = relatedTo.getJSONObject(0);
                String relatedNature = relatedEntry.getString("relatedNature");
                String relatedName = relatedEntry.getString("relatedName");
                relatedText = relatedNature + " [" + relatedName + "]";
            } else if (relatedTo.length() > 1) {
                relatedText = String.valueOf(relatedTo.length());
            } else {
                relatedText = "0";
            }
            detailText.setText(task.getTaskName() + ", Related To: " + relatedText);
        } catch (JSONException e) {
            e.printStackTrace();
            detailText.setText(task.getTaskName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new EventHeaderHolder2(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header,
                parent, false));
    }

    /**
     * The header text is the target date of the row at this position, rewritten from dd-MM-yyyy to
     * the same date followed by the weekday name.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(DateUtils.reformatDate(getItem(position).getTaskTargetDate(),
                "dd-MM-yyyy", "dd-MM-yyyy, EEEE"));
    }
}

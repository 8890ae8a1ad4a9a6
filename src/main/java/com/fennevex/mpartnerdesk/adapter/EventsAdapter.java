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

/**
 * Lists events under date headers. Rows whose getId values match share one header.
 */
public class EventsAdapter extends app.sticky.list.ItemListAdapter<EventsTaskBean, RecyclerView.ViewHolder>
        implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {
    private Context context;

    public EventsAdapter(Context paramContext) {
        this.context = paramContext;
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
        // Positions past the end map to 0L.
        if (position >= getItemCount()) {
            return 0L;
        }
        return getItem(position).getId();
    }

    @Override
    public int getItemViewType(int paramInt) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        View localObject;
        switch (paramInt) {
            default:
                localObject = null;
                break;
            case 0:
                localObject = LayoutInflater.from(paramViewGroup.getContext())
                        .inflate(R.layout.events_recycleritem, paramViewGroup, false);
        }
        return new EventItemHolder(this, localObject);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int paramInt) {
        EventsTaskBean localEventsTaskBean = getItem(paramInt);
        RelativeLayout localLinearLayout = (RelativeLayout) holder.itemView.findViewById(R.id.eventDetailLayout);
        // Odd rows are light grey and even rows white, both set explicitly so recycled rows lose
        // their old colour.
        if (paramInt % 2 != 0) {
            localLinearLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.lightgrey));
        } else {
            localLinearLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
        }
        ((TextView) holder.itemView.findViewById(R.id.eventTimeTextView)).setText(localEventsTaskBean.getTaskStartTime());
        TextView localTextView2 = (TextView) holder.itemView.findViewById(R.id.eventDetailTextView);
        String str1;
        try {
            JSONArray localJSONArray = localEventsTaskBean.getTaskRelatedTo();
            // Example: one related entry shows "nature [name]", 3 entries show "Related To: 3",
            // and none shows "0".
            if (localJSONArray.length() == 1) {
                JSONObject localObject = localJSONArray.getJSONObject(0);
                String str2 = localObject.getString("relatedNature");
                String str3 = localObject.getString("relatedName");
                str1 = str2 + " [" + str3 + "]";
            } else if (localJSONArray.length() > 1) {
                str1 = String.valueOf(localJSONArray.length());
            } else {
                str1 = "0";
            }
            localTextView2.setText(localEventsTaskBean.getTaskName() + ", Related To: " + str1);
        } catch (JSONException e) {
            e.printStackTrace();
            localTextView2.setText(localEventsTaskBean.getTaskName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup paramViewGroup) {
        return new EventHeaderHolder2(this, LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.view_header,
                paramViewGroup, false));
    }

    /**
     * The header uses the item's target date, read as dd-MM-yyyy, with the weekday name added.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int paramInt1) {
        ((TextView) holder.itemView).setText(DateUtils.reformatDate(getItem(paramInt1).getTaskTargetDate(),
                "dd-MM-yyyy", "dd-MM-yyyy, EEEE"));
    }
}

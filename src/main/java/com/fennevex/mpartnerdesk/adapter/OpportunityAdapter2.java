/*
 * Shows opportunities in a sticky-header list with one layout per row, grouped under headers by
 * bean id. Rows and headers switch wording on the static AppConstants.selectedIndex: at 0 they
 * read as follow-ups, otherwise as added opportunities with their status. Tapping a row opens its
 * detail screen through OpportunityDetailClickListener, and tapping the number goes to
 * OpportunityMobileClickListener.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.ViewOpportunityBean;
import com.fennevex.mpartnerdesk.common.AppConstants;

import app.sticky.StickyHeaderAdapter;
import app.sticky.list.ItemListAdapter;

public class OpportunityAdapter2 extends ItemListAdapter<ViewOpportunityBean, RecyclerView.ViewHolder>
        implements StickyHeaderAdapter<RecyclerView.ViewHolder> {
    Context context;


    public OpportunityAdapter2(Context context) {
        super();
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_opportunityrecycleritem, parent, false);
        }
        holder = new OpportunityRowHolder(this, view);

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewOpportunityBean bean = getItem(position);

        TextView opportunityDateTextView = holder.itemView.findViewById(R.id.followUpTimeTextView);
        TextView clientNameTextView = holder.itemView.findViewById(R.id.followClientNameTextView);
        TextView projectNameTextView = holder.itemView.findViewById(R.id.followUpNJActivityTextView);
        TextView mobileNoTextView = holder.itemView.findViewById(R.id.followUpMobNumTextView);
        ImageView followImageView = holder.itemView.findViewById(R.id.opportunityImageView);
        // Only the exact status "Follow up" gets the follow-up icon; every other status, null
        // included, gets the opportunity icon.
        if ("Follow up".equals(bean.getOppStatus()))
            followImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.followup));
        else
            followImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.opportunityicon));

        // The time view is hidden for a null or empty follow-up time and shown again otherwise,
        // since rows are recycled.
        if (null != bean.getFollowUpTime() && !"".equals(bean.getFollowUpTime())) {
            opportunityDateTextView.setVisibility(View.VISIBLE);
            opportunityDateTextView.setText(bean.getFollowUpTime());
        } else opportunityDateTextView.setVisibility(View.GONE);

        // With selectedIndex 0 the second line is the activity name; otherwise the activity joins
        // the client name and the second line becomes the status.
        if (AppConstants.selectedIndex == 0) {
            clientNameTextView.setText(bean.getClientName());
            projectNameTextView.setText(bean.getActName());
        } else {
            clientNameTextView.setText(bean.getClientName() + ", " + bean.getActName());
            projectNameTextView.setText("Status : " + bean.getOppStatus());
        }

        String mobileNo = bean.getMobile();
        // A null, empty or "-" number hides the view; its listener is still set, but a GONE view
        // takes no taps.
        if (null != mobileNo && !"".equals(mobileNo) && !"-".equals(mobileNo)) {
            mobileNoTextView.setVisibility(View.VISIBLE);
            mobileNoTextView.setText(mobileNo);
        } else mobileNoTextView.setVisibility(View.GONE);

        mobileNoTextView.setOnClickListener(new OpportunityMobileClickListener(this, mobileNoTextView,holder));

        // The listener stores this position rather than the bean and looks the item up when
        // tapped, so it opens whatever item sits at that position at tap time.
        holder.itemView.setOnClickListener(new OpportunityDetailClickListener(this, position));

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    /**
     * Consecutive rows with the same bean id share a header; positions past the end map to 0.
     */
    @Override
    public long getHeaderId(int position) {
        if (position >= getItemCount()) {
            return 0;
        }
        final ViewOpportunityBean eachItem = getItem(position);
        return eachItem.getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new OpportunityHeaderHolder2(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // A position past the end leaves the header text unchanged; otherwise it is the item's
        // header date after "Follow Up on" or "Added on", chosen by selectedIndex.
        if (position < getItemCount()) {
            final ViewOpportunityBean eachItem = getItem(position);
            final TextView textView = (TextView) viewholder.itemView;
            if (AppConstants.selectedIndex == 0)
                textView.setText("Follow Up on " + eachItem.getHeaderDate());
            else
                textView.setText("Added on " + eachItem.getHeaderDate());
        }
    }

}

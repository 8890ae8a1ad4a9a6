package com.fennevex.mpartnerdesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.ViewOpportunityBean;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.common.NetworkChecker;

/**
 * Lists opportunities under a date header. Every row uses view type 0 and the
 * eventlead_recycleritem layout.
 */
public class OpportunityAdapter extends app.sticky.list.ItemListAdapter<ViewOpportunityBean, RecyclerView.ViewHolder>
        implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {
    Context context;

    public OpportunityAdapter(Context paramContext) {
        this.context = paramContext;
    }

    /**
     * Gives 0L for every position, in range or not.
     */
    @Override
    public long getHeaderId(int position) {
        if (position >= getItemCount()) {
        }
        return 0L;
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
                        .inflate(R.layout.eventlead_recycleritem, paramViewGroup, false);
        }
        return new OpportunityItemHolder(this, localObject);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int paramInt) {
        ViewOpportunityBean localViewLeadsBean = getItem(paramInt);
        // Connectivity is checked again for each bound row, not once per list.
        boolean bool = new NetworkChecker(this.context).isConnected();
        // Otherwise only opportunities dated on the stored date are filled in
        if (bool) {
            bindOpportunityItem(localViewLeadsBean, paramInt, holder);
        } else if (localViewLeadsBean.getOppDate().equals(AppUtils2.lastError)) {
            bindOpportunityItem(localViewLeadsBean, paramInt, holder);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.leadName)).setText("");
            ((TextView) holder.itemView.findViewById(R.id.leadCount)).setText("");
            holder.itemView.findViewById(R.id.leadMobileNumText).setVisibility(8);
            holder.itemView.findViewById(R.id.leadEmailText).setVisibility(8);
        }
        // The click listener is attached even to rows left unfilled offline, so tapping them still
        // opens details.
        holder.itemView.setOnClickListener(new OpportunityClickListener(this, localViewLeadsBean));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup paramViewGroup) {
        return new OpportunityHeaderHolder(this, LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.view_header,
                paramViewGroup, false));
    }

    /**
     * The header shows AppUtils2.lastError. After toDashDateFromSlash it must parse as dd-MM-yyyy,
     * and the weekday name is added to it.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int paramInt1) {
        ((TextView) holder.itemView).setText(DateUtils.reformatDate(DateUtils.toDashDateFromSlash(AppUtils2.lastError), "dd-MM-yyyy", "dd-MM-yyyy, EEEE"));
    }

    private void bindOpportunityItem(ViewOpportunityBean paramViewLeadsBean, int paramInt, RecyclerView.ViewHolder holder) {
        LinearLayout localLinearLayout = (LinearLayout) holder.itemView.findViewById(R.id.eventDetailLayout);
        // Both colours are set explicitly because a recycled holder keeps the colour of its last
        // row.
        if (paramInt % 2 != 0) {
            localLinearLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.lightgrey));
        } else {
            localLinearLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
        }
        TextView localTextView2 = (TextView) holder.itemView.findViewById(R.id.leadName);
        // With selectedIndex 0 only the client name shows. Any other value adds getActName after a
        // comma.
        if (AppConstants.selectedIndex == 0) {
            localTextView2.setText(paramViewLeadsBean.getClientName());
        } else {
            localTextView2.setText(paramViewLeadsBean.getClientName() + ", " + paramViewLeadsBean.getActName());
        }
        ((TextView) holder.itemView.findViewById(R.id.leadCount)).setText(String.valueOf(paramInt + 1));
        TextView localTextView1 = (TextView) holder.itemView.findViewById(R.id.leadMobileNumText);
        // Hidden first (8 is GONE) so a recycled row drops its old number. Shown (0 is VISIBLE)
        // only for a value that is non-null, non-empty and not "-".
        localTextView1.setVisibility(8);
        String str = paramViewLeadsBean.getMobile();
        if ((str != null) && (!"".equals(str)) && (!"-".equals(str))) {
            localTextView1.setVisibility(0);
            localTextView1.setText(str);
        }
        // The listener is set even while the view is hidden, and a GONE view gets no taps.
        localTextView1.setOnClickListener(new PhoneClickListener2(this, localTextView1, holder));
        localTextView1 = (TextView) holder.itemView.findViewById(R.id.leadEmailText);
        // The email field follows the same hide-then-show rule as the phone field.
        localTextView1.setVisibility(8);
        str = paramViewLeadsBean.getEmail();
        if ((str != null) && (!"".equals(str)) && (!"-".equals(str))) {
            localTextView1.setVisibility(0);
            localTextView1.setText(str);
        }
        localTextView1.setOnClickListener(new EmailClickListener2(this, localTextView1, holder));
    }
}

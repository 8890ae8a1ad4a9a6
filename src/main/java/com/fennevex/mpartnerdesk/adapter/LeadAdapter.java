/*
 * Sticky-header list of leads for the CRM screen. setItems replaces the contents. Each row shows
 * the lead's name, a 1-based count, and a phone number and email that can be tapped. Tapping the
 * row opens the lead's detail fragment. Binding depends on network state: online, every row is
 * filled; offline, only leads whose lead date equals AppUtils2.lastError are filled, and the rest
 * show an empty name with phone and email hidden. The single header shows AppUtils2.lastError,
 * turned into dash form and then reformatted with the weekday name.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.crm.bean.ViewLeadBean;

import java.util.ArrayList;

public class LeadAdapter extends app.sticky.list.ItemListAdapter<ViewLeadBean, RecyclerView.ViewHolder>
        implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {

    Context context;

    public LeadAdapter(Context context) {
        this.context = context;

    }

    /**
     * Replaces the rows with items.
     */
    public void setItems(ArrayList<ViewLeadBean> items) {
        // Clearing before adding leaves the list holding exactly the given items, in their order.
        clear();
        addAll(items);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = null;
        switch (type) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.eventlead_recycleritem, parent, false);
                break;
        }

        // getItemViewType always returns 0, so eventlead_recycleritem is the only layout inflated;
        // any other type would leave view null.
        return new ContactDetailHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewLeadBean detailBean = getItem(position);
        // A new NetworkChecker is made for each bind, so connectivity is checked per row at bind
        // time rather than once for the whole list.
        if ((new NetworkChecker(context).isNetworkAvailable())) {
            bindLeadDetails(detailBean, position, holder);
        } else {
            // Offline, a row is filled in only when its lead date string equals
            // AppUtils2.lastError exactly.
            if (detailBean.getLeadDate().equals(AppUtils2.lastError)) {
                bindLeadDetails(detailBean, position, holder);
            } else {
                ((TextView) holder.itemView.findViewById(R.id.leadName)).setText("");
                holder.itemView.findViewById(R.id.leadMobileNumText).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.leadEmailText).setVisibility(View.GONE);
            }
        }
        // The listener is set on both paths, so rows with blanked details still open their lead's
        // detail screen.
        holder.itemView.setOnClickListener(new LeadViewClickListener(this, detailBean));


    }

    // all leads share a single header
    @Override
    public long getHeaderId(int position) {
        if (position >= getItemCount()) {
            return 0L;
        }
        return 0L;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_header, parent, false);
        return new LeadHeaderHolder(this, view);


    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        String inputPattern1 = "dd-MM-yyyy";
        String inputPattern2 = "dd-MM-yyyy, EEEE";
        // The stored value is turned from slash form into dash form so that it matches the
        // dd-MM-yyyy input pattern. The header text does not depend on position.
        String date = DateUtils.toDashDateFromSlash(AppUtils2.lastError);

        textView.setText(DateUtils.reformatDate(date, inputPattern1, inputPattern2));
    }

    private void bindLeadDetails(ViewLeadBean detailBean, int position, RecyclerView.ViewHolder holder) {
        LinearLayout alertCardView = holder.itemView.findViewById(R.id.eventDetailLayout);
        // Odd positions are lightgrey and even ones white, so position 0 is white and position 1
        // lightgrey.
        if (position % 2 != 0) {
            alertCardView.setBackgroundColor(holder.itemView.getResources().getColor(R.color.lightgrey));
        } else {
            alertCardView.setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
        }

        TextView nameTextView = holder.itemView.findViewById(R.id.leadName);
        nameTextView.setText(detailBean.getLeadName());


        TextView countTextView = holder.itemView.findViewById(R.id.leadCount);
        // The shown count is 1-based: position 0 shows "1".
        countTextView.setText(String.valueOf(position + 1));

        TextView mobileTextView = holder.itemView.findViewById(R.id.leadMobileNumText);
        // Hidden first, then shown only for a value that is not null, not empty and not "-". A
        // recycled view therefore never leaves the previous lead's number visible.
        mobileTextView.setVisibility(View.GONE);
        String mobile = detailBean.getMobile();
        if ((null != mobile) && (!"".equals(mobile)) && (!"-".equals(mobile))) {
            mobileTextView.setVisibility(View.VISIBLE);
            mobileTextView.setText(mobile);
        }
        // The listener is attached even when the view is hidden; PhoneClickListener reads the
        // view's text only when tapped.
        mobileTextView.setOnClickListener(new PhoneClickListener(this, mobileTextView, holder));

        TextView emailTextView = holder.itemView.findViewById(R.id.leadEmailText);
        // Same hide-then-show pattern as the phone number, with the same three values treated as
        // missing.
        emailTextView.setVisibility(View.GONE);
        String email = detailBean.getEmail();
        if ((null != email) && (!"".equals(email)) && (!"-".equals(email))) {
            emailTextView.setVisibility(View.VISIBLE);
            emailTextView.setText(email);
        }
        emailTextView.setOnClickListener(new EmailClickListener(this, emailTextView, holder));
    }


    @Override
    public int getItemViewType(int position) {
        // One view type, matching the single case in onCreateViewHolder.
        return 0;
    }

}

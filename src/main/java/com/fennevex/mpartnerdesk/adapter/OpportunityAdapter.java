/*
 * Shows opportunities as numbered rows under one sticky header that shows a stored date. When
 * online, bindOpportunityItem fills every row. When offline, it fills only the rows whose date
 * equals AppUtils2.lastError and blanks the rest. Every row opens its opportunity's detail screen
 * on tap. In a filled row, the phone and email texts open the dialer or an email app.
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
import com.fennevex.mpartnerdesk.bean.ViewOpportunityBean;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.common.NetworkChecker;

public class OpportunityAdapter extends app.sticky.list.ItemListAdapter<ViewOpportunityBean, RecyclerView.ViewHolder>
        implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {
    Context context;

    public OpportunityAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public long getHeaderId(int position) {
        if (position >= getItemCount()) {
        }
        // Every position gets header id 0, so the whole list shares one header.
        return 0L;
    }

    @Override
    public int getItemViewType(int position) {
        // This always returns 0, so only eventlead_recycleritem rows are created.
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
                        .inflate(R.layout.eventlead_recycleritem, parent, false);
        }
        return new OpportunityItemHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewOpportunityBean opportunity = getItem(position);
        // Connectivity is checked on every bind, so rows bound after the network drops follow the
        // offline rule.
        boolean online = new NetworkChecker(this.context).isConnected();
        // Otherwise only opportunities dated on the stored date are filled in
        if (online) {
            bindOpportunityItem(opportunity, position, holder);
        } else if (opportunity.getOppDate().equals(AppUtils2.lastError)) {
            bindOpportunityItem(opportunity, position, holder);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.leadName)).setText("");
            ((TextView) holder.itemView.findViewById(R.id.leadCount)).setText("");
            // Together with the two cleared texts above, hiding both contact views stops a
            // recycled row from showing an earlier opportunity's name, count or contacts.
            holder.itemView.findViewById(R.id.leadMobileNumText).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.leadEmailText).setVisibility(View.GONE);
        }
        // This is set outside the branches, so even a blanked row opens the detail screen for its
        // opportunity.
        holder.itemView.setOnClickListener(new OpportunityClickListener(this, opportunity));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new OpportunityHeaderHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header,
                parent, false));
    }

    /**
     * The header text ignores position. It takes AppUtils2.lastError, converts it from a slash
     * date to a dash date, and then shows it with its weekday.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(DateUtils.reformatDate(DateUtils.toDashDateFromSlash(AppUtils2.lastError), "dd-MM-yyyy", "dd-MM-yyyy, EEEE"));
    }

    private void bindOpportunityItem(ViewOpportunityBean opportunity, int position, RecyclerView.ViewHolder holder) {
        LinearLayout detailLayout = holder.itemView.findViewById(R.id.eventDetailLayout);
        // Odd positions are light grey and even ones white.
        if (position % 2 != 0) {
            detailLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.lightgrey));
        } else {
            detailLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
        }
        TextView nameText = holder.itemView.findViewById(R.id.leadName);
        // With selectedIndex 0 the row shows only the client name; any other value appends
        // getActName() after a comma.
        if (AppConstants.selectedIndex == 0) {
            nameText.setText(opportunity.getClientName());
        } else {
            nameText.setText(opportunity.getClientName() + ", " + opportunity.getActName());
        }
        ((TextView) holder.itemView.findViewById(R.id.leadCount)).setText(String.valueOf(position + 1));
        // The count set above is position + 1, so the first row reads 1.
        TextView contactText = holder.itemView.findViewById(R.id.leadMobileNumText);
        // Hidden first so a recycled row drops its old number. Shown only for a value that is
        // non-null, non-empty and not "-".
        contactText.setVisibility(View.GONE);
        String str = opportunity.getMobile();
        if ((str != null) && (!"".equals(str)) && (!"-".equals(str))) {
            contactText.setVisibility(View.VISIBLE);
            contactText.setText(str);
        }
        // The listener is attached even when the number is hidden, and it reads the text at tap
        // time.
        contactText.setOnClickListener(new PhoneClickListener2(this, contactText, holder));
        // The same variable is reused for the email view, which follows the same hide-then-show
        // rule.
        contactText = holder.itemView.findViewById(R.id.leadEmailText);
        contactText.setVisibility(View.GONE);
        str = opportunity.getEmail();
        if ((str != null) && (!"".equals(str)) && (!"-".equals(str))) {
            contactText.setVisibility(View.VISIBLE);
            contactText.setText(str);
        }
        // Email taps go to EmailClickListener2, which also reads the address at tap time.
        contactText.setOnClickListener(new EmailClickListener2(this, contactText, holder));
    }
}

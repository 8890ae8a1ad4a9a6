/*
 * Feeds a sticky-header RecyclerView with follow-up entries that describe either a lead or an
 * opportunity. Each row is inflated from one layout, filled by bindFollowUpRow and given a
 * FollowUpRowClickListener, and one shared header shows the static AppUtils2.pendingText. Offline
 * filling depends on the static AppUtils2.lastError, and the name line reads the static
 * AppConstants.selectedIndex, so both must be set before binding. toLeadBean and toOpportunityBean
 * copy an entry into ViewLeadBean or ViewOpportunityBean form.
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
import com.fennevex.mpartnerdesk.bean.EventFollowUpBean;
import com.fennevex.mpartnerdesk.bean.ViewOpportunityBean;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.crm.bean.ViewLeadBean;

import app.sticky.StickyHeaderAdapter;
import app.sticky.list.ItemListAdapter;

public class EventFollowUpAdapter extends ItemListAdapter<EventFollowUpBean, RecyclerView.ViewHolder>
        implements
        StickyHeaderAdapter<RecyclerView.ViewHolder> {

    Context context;

    public EventFollowUpAdapter(Context context) {
        super();
        this.context = context;
    }


    /**
     * Both branches return 0, so every position, out-of-range ones included, shares one header id
     * and the list shows a single sticky header.
     */
    @Override
    public long getHeaderId(int position) {
        if (position >= getItemCount()) {
            return 0;
        }
        return 0;
    }

    /**
     * getItemViewType always returns 0, so every row inflates eventlead_recycleritem and is
     * wrapped in a FollowUpRowHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.eventlead_recycleritem, parent, false);
        }

        holder = new FollowUpRowHolder(this, view);

        return holder;
    }

    /**
     * Row contents are written only when bindFollowUpRow runs, but the click listener is attached
     * on every path, so even an unfilled row responds to taps with its own entry.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final EventFollowUpBean bean = getItem(position);
        // With a connection every entry is bound; offline, only entries whose follow-up day equals
        // AppUtils2.lastError are bound.
        if (new NetworkChecker(context).isConnected()) {
            bindFollowUpRow(bean, position, holder);
        } else {
            // The stored value has a dd/MM/yyyy HH:mm:ss layout; dropping the time leaves the
            // dd/MM/yyyy day, which can then be compared by plain string equality.
            String followUpDate = DateUtils.reformatDateWithPattern(bean.getFollowUpDate(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy");
            if (followUpDate.equals(AppUtils2.lastError))
                bindFollowUpRow(bean, position, holder);
        }

        holder.itemView.setOnClickListener(new FollowUpRowClickListener(this, bean));

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Builds a new ViewLeadBean by copying the lead-side fields one at a time; opportunity-only
     * fields such as client name and opportunity id are not carried over, and values are passed
     * through without empty-string checks.
     */
    ViewLeadBean toLeadBean(EventFollowUpBean followUpBean) {
        ViewLeadBean leadBean = new ViewLeadBean();
        leadBean.setLeadId(followUpBean.getLeadId());
        leadBean.setLeadName(followUpBean.getLeadName());
        leadBean.setLeadDate(followUpBean.getLeadDate());
        leadBean.setMobile(followUpBean.getMobile());
        leadBean.setEmail(followUpBean.getEmail());
        leadBean.setLeadOwner(followUpBean.getLeadOwner());
        leadBean.setSrcId(followUpBean.getSrcId());
        leadBean.setSrcName(followUpBean.getSrcName());
        leadBean.setActId(followUpBean.getActId());
        leadBean.setActName(followUpBean.getActName());
        leadBean.setReference(followUpBean.getReference());
        leadBean.setRemarks(followUpBean.getRemarks());
        leadBean.setLeadStatus(followUpBean.getLeadStatus());
        leadBean.setLeadStatusDesc(followUpBean.getLeadStatusDesc());
        leadBean.setLeadOrigin(followUpBean.getLeadOrigin());
        leadBean.setFollowUpDate(followUpBean.getFollowUpDate());
        leadBean.setIsEditable(followUpBean.getIsEditable());
        leadBean.setProdBean(followUpBean.getProdBean());
        return leadBean;
    }

    /**
     * The header root is cast straight to TextView in onBindHeaderViewHolder, so view_header must
     * keep a TextView as its root.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new FollowUpHeaderHolder(this, view);
    }

    /**
     * Ignores position: every header shows the same AppUtils2.pendingText, matching getHeaderId
     * giving one id to all rows.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        TextView textView = (TextView) viewholder.itemView;
        textView.setText(AppUtils2.pendingText);
    }

    /**
     * Fills one row's views from the entry; position is used only to choose the stripe colour.
     */
    private void bindFollowUpRow(EventFollowUpBean bean, int position, RecyclerView.ViewHolder viewholder) {

        LinearLayout EventDetailLayout = viewholder.itemView.findViewById(R.id.eventDetailLayout);
        // Odd positions get light grey and even ones white, so position 3 is grey and position 4
        // white; both branches set a colour because a recycled row keeps the last one applied.
        if (position % 2 != 0) {
            EventDetailLayout.setBackgroundColor(viewholder.itemView.getResources().getColor(R.color.lightgrey));
        } else {
            EventDetailLayout.setBackgroundColor(viewholder.itemView.getResources().getColor(R.color.white));
        }

        TextView textView = viewholder.itemView.findViewById(R.id.leadName);
        // A null lead name marks an opportunity entry, labelled OPPR with the client name, plus
        // the activity name when selectedIndex is not 0; otherwise the entry is labelled LEAD.
        if (bean.getLeadName() == null) {
            if (AppConstants.selectedIndex == 0)
                textView.setText("OPPR : " + bean.getClientName());
            else
                textView.setText("OPPR : " + bean.getClientName() + ", " + bean.getActName());
        } else
            textView.setText("LEAD : " + bean.getLeadName());

        textView = viewholder.itemView.findViewById(R.id.leadCount);
        // leadCount shows only the time part that DateUtils.timeOf extracts from the follow-up
        // date.
        textView.setText(DateUtils.timeOf(bean.getFollowUpDate()));

        textView = viewholder.itemView.findViewById(R.id.leadMobileNumText);
        // Hidden first and shown only for a non-null, non-empty value other than "-", so a
        // recycled row never keeps an earlier entry's number; a GONE view takes no taps despite
        // the listener.
        textView.setVisibility(View.GONE);
        String mobileNo = bean.getMobile();
        if (null != mobileNo && !"".equals(mobileNo) && !"-".equals(bean.getMobile())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(mobileNo);
        }
        textView.setOnClickListener(new LeadMobileClickListener(this, textView,viewholder));

        textView = viewholder.itemView.findViewById(R.id.leadEmailText);
        textView.setVisibility(View.GONE);
        String email = bean.getEmail();
        if (null != email && !"".equals(email) && !"-".equals(bean.getEmail())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(bean.getEmail());
        }
        textView.setOnClickListener(new LeadEmailClickListener(this, textView,viewholder));

    }

    /**
     * Copies opportunity fields into a new ViewOpportunityBean; the three date fields are skipped
     * only when exactly empty, so the new bean keeps its own defaults for them, while nulls are
     * still copied because "".equals(null) is false.
     */
    ViewOpportunityBean toOpportunityBean(EventFollowUpBean followUpBean) {
        ViewOpportunityBean opportunityBean = new ViewOpportunityBean();
        opportunityBean.setOppId(followUpBean.getOppId());
        opportunityBean.setOppName(followUpBean.getOppName());
        if (!"".equals(followUpBean.getOppDate()))
            opportunityBean.setOppDate(followUpBean.getOppDate());
        opportunityBean.setOppOrigin(followUpBean.getOppOrigin());
        opportunityBean.setOppStatus(followUpBean.getOppStatus());
        // The time is derived from the same date with DateUtils.timeOf and stored beside it,
        // filling the follow-up time field that OpportunityAdapter2 shows when non-empty.
        if (!"".equals(followUpBean.getFollowUpDate())) {
            String fDate = followUpBean.getFollowUpDate();
            String time = DateUtils.timeOf(fDate);
            opportunityBean.setFollowUpDate(followUpBean.getFollowUpDate());
            opportunityBean.setFollowUpTime(time);
        }
        opportunityBean.setActName(followUpBean.getActName());
        opportunityBean.setProdAgenda(followUpBean.getProdAgenda());
        opportunityBean.setClientCode(followUpBean.getClientCode());
        opportunityBean.setClientName(followUpBean.getClientName());
        opportunityBean.setClientHandler(followUpBean.getClientHandler());
        opportunityBean.setGrpName(followUpBean.getGrpName());
        opportunityBean.setMobile(followUpBean.getMobile());
        opportunityBean.setEmail(followUpBean.getEmail());
        opportunityBean.setRemarks(followUpBean.getRemarks());
        if (!"".equals(followUpBean.getModifyDate()))
            opportunityBean.setModifyDate(followUpBean.getModifyDate());
        return opportunityBean;
    }
}

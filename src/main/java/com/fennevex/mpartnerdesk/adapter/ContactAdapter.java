/*
 * Binds lead rows from ViewLeadBean into card views and groups them under sticky date headers.
 * Each row shows name, mobile and email, hides the status text, picks an icon from the numeric
 * lead status and shows the follow-up time when a follow-up date exists. getHeaderId and
 * onBindHeaderViewHolder read the same date for each row: the follow-up date for status 5, the
 * lead date otherwise. Clicks on the card, mobile and email layouts go to listeners built with
 * this adapter, and the bound position is stored as the view tag.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderAdapter;
import app.sticky.list.ItemListAdapter;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.crm.bean.ViewLeadBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The lint suppression covers the SimpleDateFormat instances built without a Locale, so parsing,
 * the AM/PM marker and the weekday text follow the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
public class ContactAdapter extends ItemListAdapter<ViewLeadBean, RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Used only to load the status drawables in onBindViewHolder.
     */
    Context context;
    public ContactAdapter(Context mContext) {
        context = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 0 is inflated, and getItemViewType never returns another value, so view
        // is never left null here.
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_viewlead, parent, false);
                break;

        }
        return new ContactViewHolder(this,view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ViewLeadBean viewLeadBean = getItem(position);
        CardView cardView = (CardView) holder.itemView;
        // CardView extends FrameLayout, so this is the same view, and all child lookups run on the
        // card.
        FrameLayout frameLayout = (FrameLayout ) cardView;
        ImageView statusImg = frameLayout.findViewById(R.id.viewleadimage);
        TextView viewleadtime = frameLayout.findViewById(R.id.viewleadtime);

        TextView viewleadname = frameLayout.findViewById(R.id.viewleadname);
        viewleadname.setText(viewLeadBean.getLeadName());

        TextView viewleadstatus = frameLayout.findViewById(R.id.viewleadstatus);
        viewleadstatus.setText(viewLeadBean.getLeadStatusDesc());

        TextView viewleadmobilenum = frameLayout.findViewById(R.id.viewleadmobilenum);
        viewleadmobilenum.setText(viewLeadBean.getMobile());

        TextView viewleademailid = frameLayout.findViewById(R.id.viewleademailid);
        viewleademailid.setText(viewLeadBean.getEmail());

        LinearLayout mobileLayout = frameLayout.findViewById(R.id.mobileLayout);
        LinearLayout emailLayout = frameLayout.findViewById(R.id.emailLayout);

        // The bound position goes on the view tag because each listener is given only the adapter.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new LeadOpenClickListener(this));

        // The status text set above is always hidden, so the status shows only through the icon.
        viewleadstatus.setVisibility(View.GONE);

        // Only an exact empty string hides the layout; a null mobile does not equal "" and keeps
        // it visible.
        if ("".equals(viewLeadBean.getMobile())) {
            mobileLayout.setVisibility(View.GONE);
        } else {
            mobileLayout.setVisibility(View.VISIBLE);
            mobileLayout.setTag(position);
            mobileLayout.setOnClickListener(new CallClickListener(this));
        }

        if ("".equals(viewLeadBean.getEmail())) {
            emailLayout.setVisibility(View.GONE);
        } else {
            emailLayout.setTag(position);
            emailLayout.setVisibility(View.VISIBLE);
            emailLayout.setOnClickListener(new ContactEmailClickListener(this));
        }

        // Status 1 is a lead, status 5 a follow-up
        if (Integer.parseInt(viewLeadBean.getLeadStatus()) == 1) {
            statusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.lead));
        } else if (Integer.parseInt(viewLeadBean.getLeadStatus()) == 5) {
            statusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.followup));
        } else {
            // Any status other than 5, including 1, ends with the lead icon.
            statusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.lead));
        }



        // An empty follow-up date hides the time line; otherwise only the time part is
        // reformatted, so 14:30:00 becomes 02:30 PM.
        if("".equals(viewLeadBean.getFollowUpDate())){
            viewleadtime.setVisibility(View.GONE);
        }else{
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
            Date inputDate;
            try {
                inputDate = new Date();
                inputDate = inputFormat.parse(viewLeadBean.getFollowUpDate());
                String outputText = outputFormat.format(inputDate);

                viewleadtime.setText(outputText);
            } catch (ParseException e) {
                e.printStackTrace();
                // A date that does not match dd/MM/yyyy HH:mm:ss leaves the time blank, and the
                // view is still made visible below.
                viewleadtime.setText("");
            }

            viewleadtime.setVisibility(View.VISIBLE);
        }
    }



    // Header id: the follow-up date for follow-ups, else the lead date, as digits only
    @Override
    public long getHeaderId(final int position) {
        // Positions past the end return header id 0 instead of calling getItem.
        if (position >= getItemCount()) {
            return 0;
        } else {
            try {
                ViewLeadBean viewLeadBean = getItem(position);

                String date;

                if (Integer.parseInt(viewLeadBean.getLeadStatus()) == 5) {
                    SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                    // The time of day is dropped, so every follow-up on one day gets the same id.
                    Date inputDate = inputFormat.parse(viewLeadBean.getFollowUpDate());
                    date = outputFormat.format(inputDate);
                } else {
                    date = viewLeadBean.getLeadDate();
                }

                // The date becomes its digits in ddMMyyyy order, parsed as a long, so a leading
                // zero of the day is lost and the ids do not sort by date.
                return Long.parseLong(date.replace("/", ""));

            } catch (ParseException e) {
                e.printStackTrace();
                // An unparsable follow-up date puts the row under id 0, the same id that
                // out-of-range positions get.
                return 0;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header layout's root must be a TextView, because onBindHeaderViewHolder casts
        // itemView to one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new ContactRowHolder(this,view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        String date = "";
        SimpleDateFormat inputFormat = null;
        // Past the end nothing is bound, and the header keeps whatever text it had.
        if(position < getItemCount()) {
            ViewLeadBean viewLeadBean = getItem(position);

            // Follow-ups parse the full date-time and leads a bare dd/MM/yyyy, matching the two
            // date shapes getHeaderId reads.
            if (Integer.parseInt(viewLeadBean.getLeadStatus()) == 5) {
                date = viewLeadBean.getFollowUpDate();
                inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            } else {
                date = viewLeadBean.getLeadDate();
                inputFormat = new SimpleDateFormat("dd/MM/yyyy");
            }

            TextView tv = (TextView) holder.itemView;
            Date inputDate;
            try {
                inputDate = inputFormat.parse(date);
                // The header reads as dd-MM-yyyy, then a comma, a space and the weekday name in
                // the default locale.
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy, EEEE");
                String outputDate = outputFormat.format(inputDate);
                tv.setText(outputDate);
            } catch (ParseException e) {
                // On a parse failure the text is left unchanged, so a recycled header may still
                // show an earlier date.
                e.printStackTrace();
            }
        }
    }
}

/*
 * Shows an STP report as a sticky-header list. Row 0 holds the total STP amount, the last row
 * holds a "Read Notes" link, and every row between them is one STP item grouped under a header
 * with the investor name. getItemViewType picks the layout, onBindViewHolder fills it from the
 * bean at that position, and getHeaderId groups rows by bean id. Clicks on item rows and on the
 * notes link both go to the StpValueReportCallback given at construction. The class also serves as
 * an Html.ImageGetter for a "square" image source.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.StpValueReportBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.StpValueReportCallback;

public class StpReportAdapter extends app.sticky.list.ItemListAdapter<StpValueReportBean, RecyclerView.ViewHolder> implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder>, Html.ImageGetter {

    /**
     * Source of resources for getDrawable and of the header text colour.
     */
    private FragmentActivity fragmentActivity;
    /**
     * Receiver of row and notes clicks; the click listener classes read it directly.
     */
    StpValueReportCallback callback;


    public StpReportAdapter(FragmentActivity fragmentActivity, StpValueReportCallback callback) {
        this.fragmentActivity = fragmentActivity;
        this.callback= callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        // The view type from getItemViewType picks the layout: 0 is the item card, 1 the total
        // card and 2 the notes; any other value falls back to the item card.
        switch (viewType) {
            case 0: {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_stp_report, viewGroup, false);
                break;
            }

            case 1: {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_tottal_sip_detail, viewGroup, false);
                break;
            }
            case 2: {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sip_notes, viewGroup, false);
                break;
            }
            default: {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_stp_report, viewGroup, false);
                break;
            }
        }
        return new DbRowHolder(this, v);
    }


    // First row shows the total, last row the notes link, all others are STP items
    @Override
    public int getItemViewType(int position) {
        // With five items, position 0 is type 1, position 4 is type 2, and positions 1 to 3 are
        // type 0; with a single item, position 0 is the total row.
        if (position == 0) {
            return 1;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 0;
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public Drawable getDrawable(String arg0) {
        int drawableId = 0;
        if (arg0.equals("square")) {
            drawableId = R.drawable.rectangle;
        }

        LevelListDrawable drawable = new LevelListDrawable();
        Drawable empty = fragmentActivity.getResources().getDrawable(drawableId);

        drawable.addLevel(0, 0, empty);
        // Html expects the returned drawable to carry bounds; without them the image would draw
        // with no size.
        drawable.setBounds(0, 0, empty.getIntrinsicWidth(),
                empty.getIntrinsicHeight());

        return drawable;
    }

    @Override
    public long getHeaderId(int position) {
        // The total and notes rows share header id 0, while item rows group by bean id, so
        // consecutive items with the same id sit under one header.
        return (position == 0 || position == getItemCount() - 1) ? 0 : getItem(position).getId();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, int position) {

        // The bean is fetched by the holder's adapter position, not by the position argument; the
        // total and notes rows read the bean stored at row 0 or at the last row.
        StpValueReportBean infoBean = getItem(viewHolder1.getAdapterPosition());

        TextView textView;


        switch (viewHolder1.getItemViewType()) {

            case 0: {

                LinearLayout llStpLayoutItem=viewHolder1.itemView.findViewById(R.id.llStpLayoutItem_Stp);

                TextView fromSchemeName=viewHolder1.itemView.findViewById(R.id.stpFromSchemeName);

                TextView toSchemeName=viewHolder1.itemView.findViewById(R.id.stpToSchemeName);

                TextView startDate=viewHolder1.itemView.findViewById(R.id.startDateText);

                TextView endDate=viewHolder1.itemView.findViewById(R.id.endDateText);

                TextView amount=viewHolder1.itemView.findViewById(R.id.stpAmountTextView);

                TextView totalInstl=viewHolder1.itemView.findViewById(R.id.stpTotalInstallments);

                TextView frequency=viewHolder1.itemView.findViewById(R.id.freqTextView);

                TextView unitsRemaining=viewHolder1.itemView.findViewById(R.id.balUnitsText);




                // Transaction mode "P" gives the row a tinted background and any other value gets
                // white; both branches set a colour because a recycled view keeps the last one.
                if ("P".equals(infoBean.getTransMode())) {

                    llStpLayoutItem.setBackgroundColor(Color
                            .parseColor("#e2d8fb"));


                } else {
                    llStpLayoutItem.setBackgroundColor(Color
                            .parseColor("#ffffff"));
                }

                fromSchemeName.setText(infoBean.getSchemeNameFrom());

                toSchemeName.setText(infoBean.getSchemeNameTo());

                frequency.setText(infoBean.getFrequencyFrom());

                startDate.setText(infoBean.getFromStartDate());

                endDate.setText(infoBean.getFromEndDate());

                amount.setText(AppUtils.formatRupeeInteger(infoBean.getStpAmountFrom()));

                unitsRemaining.setText(AppUtils.formatThreeDecimalsNa(infoBean.getUnitsRemainingFrom()));

                totalInstl.setText(infoBean.getNoOfInstlFrom());

                // The listener gets the holder rather than a position, so the position it reports
                // is read at click time.
                llStpLayoutItem.setOnClickListener(new StpItemClickListener(this,
                        infoBean,
                        viewHolder1));
                break;
            }


            case 1: {

                TextView total_label = viewHolder1.itemView.findViewById(R.id.totalLabelText);

                TextView amount = viewHolder1.itemView.findViewById(R.id.sipAmountValueText);


                total_label.setText("Total STP Amount");

                amount.setText(AppUtils.formatRupeeInteger(infoBean.getSTPInstAmountTot()));

                break;
            }

            case 2: {


                textView = viewHolder1.itemView.findViewById(R.id.lblStpNoteTextView);
                SpannableString content = new SpannableString("Read Notes");
                // The underline covers the full "Read Notes" text so that it looks like a link.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                textView.setText(content);
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new StpNoteClickListener(this,
                        infoBean,
                        viewHolder1));
                break;
            }

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sip_value_header, parent, false);
        return new DbFooterHolder(this, view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item rows fill in the header; for the total and notes rows the holder is left
        // untouched, so it can keep text from an earlier bind.
        if (position > 0 && position < getItemCount() - 1) {
            TextView textViewHeader = holder.itemView.findViewById(R.id.homescreen_txtviewHeader);
            textViewHeader.setText(getItem(position).getInvNameFrom());
            textViewHeader.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.bluecolor));
            textViewHeader.setVisibility(View.VISIBLE);
        }
    }

}

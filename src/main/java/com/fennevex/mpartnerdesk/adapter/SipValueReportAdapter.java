/*
 * Builds the SIP value report list with sticky headers. Position 0 is a total row, the last
 * position is a "Read Notes" link, and every position between is a SIP record card headed by the
 * investor's name. getItemViewType picks the row type from the position alone. The row creation,
 * binding, header id and header binding methods all follow that same split, so the first bean only
 * supplies the total and the last bean is only passed along with the notes click. Clicks on record
 * cards and on the notes link reach the SipRecordListener through SipRowClickListener and
 * ReadNotesClickListener.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.SipValueReportBean;
import com.fennevex.mpartnerdesk.callback.SipRecordListener;
import com.fennevex.mpartnerdesk.common.AppUtils;

public class SipValueReportAdapter extends app.sticky.list.ItemListAdapter<SipValueReportBean, RecyclerView.ViewHolder> implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible so the two click listeners can reach it through their adapter reference.
     */
    SipRecordListener listener;
    /**
     * Used only to resolve the header text colour.
     */
    private FragmentActivity activity;

    public SipValueReportAdapter(FragmentActivity activity, SipRecordListener sipRecordListener) {
        this.activity = activity;
        listener = sipRecordListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        switch (i) {
            case 0:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_sip_value_report, viewGroup, false);
                break;
            case 1:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_tottal_sip_detail, viewGroup, false);
                break;
            case 2:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sip_notes, viewGroup, false);
                break;
            default:
                inflate = null;
                break;
        }
        return new SipValueReportHolder(this, inflate);
    }

    // First row shows the total, last row the notes link, the rest are SIP records
    @Override
    public int getItemViewType(int i) {
        // With 5 items, position 0 is type 1, position 4 is type 2 and positions 1 to 3 are type
        // 0. With a single item, position 0 is the total because that test runs first.
        if (i == 0) {
            return 1;
        }
        return i == getItemCount() - 1 ? 2 : 0;
    }

    @Override
    public long getHeaderId(int i) {
        // The first and last rows get header id 0, while record rows use their bean ids.
        return (i != 0 && i != getItemCount() - 1) ? getItem(i).getId() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SipValueReportBean item = getItem(i);
        // Switches on the holder's type, which getItemViewType chose for this position.
        switch (holder.getItemViewType()) {
            case 0:
                TextView titleView = holder.itemView.findViewById(R.id.titleTextViewSip);
                TextView folioView = holder.itemView.findViewById(R.id.column1TextViewSip);
                TextView startDateView = holder.itemView.findViewById(R.id.column2TextViewSip);
                TextView endDateView = holder.itemView.findViewById(R.id.column3TextViewSip);
                TextView frequencyView = holder.itemView.findViewById(R.id.column5TextViewSip);
                TextView installmentsView = holder.itemView.findViewById(R.id.column6TextViewSip);
                TextView sipAmountView = holder.itemView.findViewById(R.id.lblSipCountTotal);
                TextView starView = holder.itemView.findViewById(R.id.lblStarValue);
                titleView.setText(item.getSchName());
                // The star shows only when the folio status is exactly "Demat"; the comparison is
                // case-sensitive.
                if (item.getFolioStatus().equals("Demat")) {
                    starView.setVisibility(View.VISIBLE);
                } else {
                    starView.setVisibility(View.GONE);
                }
                // The instalment amount is an object converted with doubleValue before rupee
                // formatting.
                sipAmountView.setText(AppUtils.formatRupeeNoDecimals(item.getSipInstAmt().doubleValue()));
                folioView.setText(item.getFoliono());
                startDateView.setText(item.getStartDate());
                endDateView.setText(item.getEndDate());
                frequencyView.setText(item.getFrequency());
                installmentsView.setText(item.getTotNoOfInsts());
                titleView.setText(item.getSchName());
                // A fresh listener on every bind ties the click to the bean now shown, while the
                // position is read from the holder at click time.
                holder.itemView.setOnClickListener(new SipRowClickListener(this, holder, item));
                return;
            case 1:
                TextView totalLabelView = holder.itemView.findViewById(R.id.totalLabelText);
                TextView totalAmountView = holder.itemView.findViewById(R.id.sipAmountValueText);
                totalLabelView.setText("Total SIP Amount");
                // The total comes from the first bean's getTotsipInstAmt, not from summing the
                // record rows.
                totalAmountView.setText(AppUtils.formatRupeeInteger(item.getTotsipInstAmt()));
                return;
            default:
                if (holder.getItemViewType() == 2) {
                    TextView notesView = holder.itemView.findViewById(R.id.lblStpNoteTextView);
                    SpannableString spannableString = new SpannableString("Read Notes");
                    // The underline span covers the whole "Read Notes" text, from index 0 to its
                    // length.
                    spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                    notesView.setText(spannableString);
                    notesView.setVisibility(View.VISIBLE);
                    notesView.setOnClickListener(new ReadNotesClickListener(this, holder, item));
                    return;
                }
                // Any other type binds nothing.
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return new SipValueHeaderHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sip_value_header, viewGroup, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Matches getHeaderId: only record rows get their header filled with the investor name,
        // and the total and notes positions leave the header view as it is.
        if (i > 0 && i < getItemCount() - 1) {
            View view = holder.itemView;
            TextView textView = view.findViewById(R.id.homescreen_txtviewHeader);
            textView.setText(getItem(i).getInvName());
            textView.setTextColor(ContextCompat.getColor(activity, R.color.bluecolor));
            textView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows SWP details in a list. The first row is a total, the last row is a notes link, and the
 * rows in between are detail cards, with sticky headers naming each group of details. All three
 * row types use one holder class, and onBindViewHolder fills only the fields for the row's type.
 * Taps on a detail card or on the notes link go to the SwpDetailCallback with the holder's
 * position and the bound detail. updateData swaps in a new list and balance flag and redraws
 * everything.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.swpvaluation.SwpDetail;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.SwpDetailCallback;

import java.util.ArrayList;

public class SwpAdapter extends RecyclerView.Adapter<SwpAdapter.SwpDetailViewHolder>
        implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {
    /**
     * SwpDetailClickListener and SwpNotesClickListener read this on each tap.
     */
    SwpDetailCallback listener;
    private Context context;
    private ArrayList<SwpDetail> items;
    /**
     * When this is false, the balance-units block of each detail card is made INVISIBLE, which
     * keeps its space in the layout.
     */
    private boolean showBalance = false;

    public SwpAdapter(Context ctx, ArrayList<SwpDetail> swpDetails, boolean showBalanceUnits,
                      SwpDetailCallback callback) {
        this.context = ctx;
        this.items = swpDetails;
        this.showBalance = showBalanceUnits;
        this.listener = callback;
    }

    @Override
    public void onBindViewHolder(SwpAdapter.SwpDetailViewHolder viewHolder, int position) {
        // Reads the item at the holder's adapter position rather than the position argument.
        SwpDetail swpDetail = this.items.get(viewHolder.getAdapterPosition());
        // Which fields are filled depends on holder.getItemViewType(). Any other value binds nothing.
        switch (viewHolder.getItemViewType()) {
            default:
                return;
            case 0:
                viewHolder.startDate.setText(swpDetail.getSTARTDATE());
                viewHolder.endDate.setText(swpDetail.getENDDATE());
                viewHolder.schemeName.setText(swpDetail.getSCHNAME());
                viewHolder.frequency.setText(swpDetail.getFREQ());
                viewHolder.swpAmount.setText(AppUtils.formatRupeeInteger(swpDetail.getINSTAMT()));
                viewHolder.totalInstallments.setText(swpDetail.getINSTALL());
                if (this.showBalance) {
                    viewHolder.balUnitsLayout.setVisibility(View.VISIBLE);
                    viewHolder.balUnits.setText(AppUtils.formatThreeDecimalsNa(swpDetail.getBALUNIT()));
                } else {
                    viewHolder.balUnitsLayout.setVisibility(View.INVISIBLE);
                }
                viewHolder.itemView.setOnClickListener(new SwpDetailClickListener(this, viewHolder, swpDetail));
                break;
            // The total row shows getINSTAMT() of the first list element, so that element must
            // carry the total amount.
            case 1:
                viewHolder.totalLabel.setText("Total SWP Amount");
                viewHolder.sipAmount.setText(AppUtils.formatRupeeInteger(swpDetail.getINSTAMT()));
                break;
            case 2:
                // The underline covers the whole text, from 0 to its length.
                SpannableString ss1 = new SpannableString("Read Notes");
                ss1.setSpan(new UnderlineSpan(), 0, ss1.length(), 0);
                viewHolder.stpNote.setText(ss1);
                viewHolder.stpNote.setVisibility(View.VISIBLE);
                // A notes tap reaches the callback the same way as a detail tap, so the callback
                // can tell them apart only by position.
                viewHolder.stpNote.setOnClickListener(new SwpNotesClickListener(this, viewHolder, swpDetail));
                break;
        }
    }

    @Override
    public SwpDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            default:
                view = null;
                break;
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_swp_report, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_tottal_sip_detail, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sip_notes, parent, false);
        }
        // Every type uses SwpItemHolder. findViewById returns null for ids a layout lacks, so a
        // holder has only its own type's fields, and onBindViewHolder reads just those.
        return new SwpItemHolder(this, view);
    }

    // First row is the total, last row the notes, the rest are details
    @Override
    public int getItemViewType(int position) {
        // The checks run in this order, so 5 items give types 1, 0, 0, 0, 2; 2 items give 1 then
        // 2; and a single item is only the total row.
        if (position == 0) {
            return 1;
        }
        if (position == getItemCount() - 1) {
            return 2;
        }
        return 0;
    }

    // Consecutive details with the same name share one header id
    @Override
    public long getHeaderId(int position) {
        // Example: for detail rows named A, A, B, this returns 1, 1, 2. The result depends only on
        // the position, whatever the order of calls.
        if (position != 0 && position != getItemCount() - 1) {
            String lastName = "";
            long groupCounter = 0L;
            // The scan starts at 1 to skip the total row. It rereads every row up to position on
            // each call, so the work grows with the position.
            for (int i = 1; i <= position; i++) {
                String str = this.items.get(i).getNAME();
                if (!lastName.equals(str)) {
                    groupCounter = (1L + groupCounter);
                    lastName = str;
                }
            }
            return groupCounter;
        }
        // The total and notes rows get header id 0.
        return 0L;
    }

    public void updateData(ArrayList<SwpDetail> swpDetails, boolean showBalanceUnits) {
        // The new list is used as passed, and the full refresh rebinds every row and header.
        this.items = swpDetails;
        this.showBalance = showBalanceUnits;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new SwpHeaderHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.sip_value_header,
                parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For the total and notes rows the header is left as it was; -1 + getItemCount() is the
        // notes row's position.
        if ((position <= 0) || (position >= -1 + getItemCount())) {
            return;
        }
        TextView headerText = holder.itemView.findViewById(R.id.homescreen_txtviewHeader);
        // The header shows the name of the detail at this position, drawn in bluecolor.
        headerText.setText(this.items.get(position).getNAME());
        headerText.setTextColor(ContextCompat.getColor(this.context, R.color.bluecolor));
        headerText.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        if (this.items.size() > 0) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Static nested holder whose fields cover all three row layouts; the constructor looks each
     * one up once.
     */
    static class SwpDetailViewHolder
            extends RecyclerView.ViewHolder {
        private LinearLayout balUnitsLayout;
        private TextView endDate;
        private TextView frequency;
        private TextView schemeName;
        private TextView startDate;
        private TextView swpAmount;
        private TextView balUnits;
        private TextView totalInstallments;
        private TextView sipAmount;
        private TextView totalLabel;
        private TextView stpNote;

        public SwpDetailViewHolder(View itemView) {
            super(itemView);
            this.balUnitsLayout = itemView.findViewById(R.id.balUnitsLayout);
            this.startDate = itemView.findViewById(R.id.startDateTextView);
            this.endDate = itemView.findViewById(R.id.endDateTextView);
            this.schemeName = itemView.findViewById(R.id.schemeNameTextView);
            this.frequency = itemView.findViewById(R.id.frequencyTextView);
            this.swpAmount = itemView.findViewById(R.id.swpAmtTextView);
            this.balUnits = itemView.findViewById(R.id.balUnitsTextView);
            this.totalInstallments = itemView.findViewById(R.id.totalInstTextView);
            this.totalLabel = itemView.findViewById(R.id.totalLabelText);
            this.sipAmount = itemView.findViewById(R.id.sipAmountValueText);
            this.stpNote = itemView.findViewById(R.id.lblStpNoteTextView);
        }
    }
}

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

/**
 * Position 0 is the total card and the last position is the notes link. The positions in between
 * are detail cards, grouped under name headers.
 */
public class SwpAdapter extends RecyclerView.Adapter<SwpAdapter.SwpDetailViewHolder>
        implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {
    /**
     * lastName and groupCounter are working state for getHeaderId(position), which recomputes them from
     * the first detail row on each call.
     */
    String lastName = "";
    long groupCounter = 0;
    SwpDetailCallback listener;
    private Context context;
    private ArrayList<SwpDetail> items;
    private boolean showBalance = false;

    public SwpAdapter(Context paramContext, ArrayList<SwpDetail> paramArrayList, boolean paramBoolean,
                      SwpDetailCallback paramSwpDetailCallback) {
        this.context = paramContext;
        this.items = paramArrayList;
        this.showBalance = paramBoolean;
        this.listener = paramSwpDetailCallback;
    }

    @Override
    public void onBindViewHolder(SwpAdapter.SwpDetailViewHolder paramSwpDetailViewHolder, int paramInt) {
        SwpDetail localSwpDetail = this.items.get(paramSwpDetailViewHolder.getAdapterPosition());
        // Which fields are filled depends on holder.getItemViewType(). Any other value binds nothing.
        switch (paramSwpDetailViewHolder.getItemViewType()) {
            default:
                return;
            case 0:
                paramSwpDetailViewHolder.startDate.setText(localSwpDetail.getSTARTDATE());
                paramSwpDetailViewHolder.endDate.setText(localSwpDetail.getENDDATE());
                paramSwpDetailViewHolder.schemeName.setText(localSwpDetail.getSCHNAME());
                paramSwpDetailViewHolder.frequency.setText(localSwpDetail.getFREQ());
                paramSwpDetailViewHolder.swpAmount.setText(AppUtils.formatRupeeInteger(localSwpDetail.getINSTAMT()));
                paramSwpDetailViewHolder.totalInstallments.setText(localSwpDetail.getINSTALL());
                // Balance units are made INVISIBLE (4), not GONE, so a detail card keeps the same
                // height either way.
                if (this.showBalance) {
                    paramSwpDetailViewHolder.balUnitsLayout.setVisibility(0);
                    paramSwpDetailViewHolder.balUnits.setText(AppUtils.formatThreeDecimalsNa(localSwpDetail.getBALUNIT()));
                } else {
                    paramSwpDetailViewHolder.balUnitsLayout.setVisibility(4);
                }
                paramSwpDetailViewHolder.itemView.setOnClickListener(new SwpDetailClickListener(this, paramSwpDetailViewHolder, localSwpDetail));
                break;
            case 1:
                // The total row shows the first item's getINSTAMT, so that item must carry the
                // total amount.
                paramSwpDetailViewHolder.totalLabel.setText("Total SWP Amount");
                paramSwpDetailViewHolder.sipAmount.setText(AppUtils.formatRupeeInteger(localSwpDetail.getINSTAMT()));
                break;
            case 2:
                SpannableString ss1 = new SpannableString("Read Notes");
                // The whole text is underlined so it reads as a link.
                ss1.setSpan(new UnderlineSpan(), 0, ss1.length(), 0);
                paramSwpDetailViewHolder.stpNote.setText(ss1);
                paramSwpDetailViewHolder.stpNote.setVisibility(View.VISIBLE);
                // The notes tap passes the last item of the list.
                paramSwpDetailViewHolder.stpNote.setOnClickListener(new SwpNotesClickListener(this, paramSwpDetailViewHolder, localSwpDetail));
                break;
        }
    }

    @Override
    public SwpDetailViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        View localObject;
        // Only types 0 to 2 occur, matching getItemViewType.
        switch (paramInt) {
            default:
                localObject = null;
                break;
            case 0:
                localObject = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.cardview_swp_report, paramViewGroup, false);
                break;
            case 1:
                localObject = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.cardview_tottal_sip_detail, paramViewGroup, false);
                break;
            case 2:
                localObject = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.sip_notes, paramViewGroup, false);
        }
        // Views missing from a layout come back null from findViewById and are only touched for
        // the type that has them.
        return new SwpItemHolder(this, localObject);
    }

    // First row is the total, last row the notes, the rest are details
    @Override
    public int getItemViewType(int paramInt) {
        if (paramInt == 0) {
            return 1;
        }
        // With a single item, position 0 is still the total row, because that check comes first.
        if (paramInt == getItemCount() - 1) {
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
            this.lastName = "";
            this.groupCounter = 0L;
            for (int i = 1; i <= position; i++) {
                String str = this.items.get(i).getNAME();
                if (!this.lastName.equals(str)) {
                    this.groupCounter = (1L + this.groupCounter);
                    this.lastName = str;
                }
            }
            return this.groupCounter;
        }
        return 0L;
    }

    /**
     * Resetting lastName and groupCounter restarts header ids at 1 for the new list.
     */
    public void updateData(ArrayList<SwpDetail> paramArrayList, boolean paramBoolean) {
        this.items = paramArrayList;
        this.showBalance = paramBoolean;
        this.lastName = "";
        this.groupCounter = 0L;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup paramViewGroup) {
        return new SwpHeaderHolder(this, LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.sip_value_header,
                paramViewGroup, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int paramInt1) {
        // The total and notes rows get no header text. For 5 items, only positions 1 to 3 show a
        // name.
        if ((paramInt1 <= 0) || (paramInt1 >= -1 + getItemCount())) {
            return;
        }
        TextView localTextView = (TextView) holder.itemView.findViewById(R.id.homescreen_txtviewHeader);
        localTextView.setText(this.items.get(paramInt1).getNAME());
        localTextView.setTextColor(ContextCompat.getColor(this.context, R.color.bluecolor));
        localTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0. items must not be null.
        if (this.items.size() > 0) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Looks up every field for all three layouts. Only the fields present in the inflated layout
     * are non-null.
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

        public SwpDetailViewHolder(View paramView) {
            super(paramView);
            this.balUnitsLayout = ((LinearLayout) paramView.findViewById(R.id.balUnitsLayout));
            this.startDate = ((TextView) paramView.findViewById(R.id.startDateTextView));
            this.endDate = ((TextView) paramView.findViewById(R.id.endDateTextView));
            this.schemeName = ((TextView) paramView.findViewById(R.id.schemeNameTextView));
            this.frequency = ((TextView) paramView.findViewById(R.id.frequencyTextView));
            this.swpAmount = ((TextView) paramView.findViewById(R.id.swpAmtTextView));
            this.balUnits = ((TextView) paramView.findViewById(R.id.balUnitsTextView));
            this.totalInstallments = ((TextView) paramView.findViewById(R.id.totalInstTextView));
            this.totalLabel = ((TextView) paramView.findViewById(R.id.totalLabelText));
            this.sipAmount = ((TextView) paramView.findViewById(R.id.sipAmountValueText));
            this.stpNote = ((TextView) paramView.findViewById(R.id.lblStpNoteTextView));
        }
    }
}

/*
 * Shows a list of net SIP rows in a RecyclerView, followed by one fixed note row when the list is
 * not empty. Row 0 is shown as the total row, rows after it carry a name chosen by nameMode, and
 * every card shows fresh, stopped and closed amounts with counts plus a net amount. The adapter
 * keeps the list it was given and changes it in place through replaceData and clearData, which
 * then redraw everything.
 */
package com.fennevex.mpartnerdesk.sip.summary;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.sipupdates.NetSipData;
import com.fennevex.mpartnerdesk.common.AppUtils2;

import java.util.List;

public class SipSummaryAdapter extends RecyclerView.Adapter<SipSummaryAdapter.SummaryViewHolder> {

    private Context context;
    private List<NetSipData> sipList;
    /**
     * When true rows show getMName, otherwise getcDesc; it only changes through replaceData.
     */
    private boolean nameMode = true;

    public SipSummaryAdapter(Context context, List<NetSipData> sipList) {
        this.context = context;
        this.sipList = sipList;
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Type 1 is a summary card and type 2 the note; unknown types fall back to the card
        // layout.
        switch (viewType){
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_net_sip_summary, parent, false);
                break;

            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sip_summary_note, parent, false);
                break;

            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_net_sip_summary, parent, false);
                break;
        }

        return new SummaryViewHolder(itemView);
    }

    // The last row is the note footer, every other row is a summary card
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1){
            return 2;
        }else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        switch (holder.getItemViewType()){
            case 1:
                // Positions 0 to size-1 map straight to list items; the footer at position size
                // never reaches this case.
                NetSipData netSipData = sipList.get(position);
                holder.totalLabel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                holder.nameText.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                if (position > 0){
                    holder.nameText.setText(nameMode ? netSipData.getMName() : netSipData.getcDesc());
                }

                // Each line is the formatted amount followed by the count, so a fresh count of 3
                // ends in " (3 SIP)".
                holder.freshSipText.setText(AppUtils2.formatCurrency(netSipData.getFreshAmt()) + " (" + netSipData.getFreshCount() + " " + "SIP)");
                holder.stoppedSipText.setText(AppUtils2.formatCurrency(netSipData.getStopAmt()) + " (" + netSipData.getStopCount() + " " + "SIP)");
                holder.closedSipText.setText(AppUtils2.formatCurrency(netSipData.getClosedAmt()) + " (" + netSipData.getClosedCount() + " " + "SIP)");
                holder.netAmountText.setText(AppUtils2.formatCurrency(netSipData.getNetAmt()));
                break;

            case 2:
                // Looked up on every bind because the holder only caches views of the card layout.
                TextView sipSummaryNoteTextView = holder.itemView.findViewById(R.id.sipSummaryNoteTextView);
                String note1 = "Note : Fresh & Stopped data are fetched on post date and closed data are fetched on end date";
                SpannableString spannableString1 = new SpannableString(note1);
                // Characters 0 to 5 are "Note :", so only that label is bold.
                spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, 0);
                sipSummaryNoteTextView.setText(spannableString1);
                sipSummaryNoteTextView.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows so the note does not show alone; five items give six rows,
        // the last being the note.
        if (sipList.size() > 0){
            return sipList.size() + 1;
        }else{
            return 0;
        }
    }

    /**
     * Clears the held list before copying, so the argument must be a different list instance, or
     * the adapter ends up empty; the list passed to the constructor is changed in place.
     */
    public void replaceData(List<NetSipData> sipList, boolean nameMode){
        this.sipList.clear();
        this.nameMode = nameMode;
        this.sipList.addAll(sipList);
        notifyDataSetChanged();
    }

    /**
     * Empties the held list, which getItemCount turns into zero rows, note included.
     */
    public void clearData(){
        this.sipList.clear();
        notifyDataSetChanged();
    }

    public class SummaryViewHolder extends RecyclerView.ViewHolder {

        public TextView totalLabel;
        public TextView nameText;
        public TextView freshSipText;
        public TextView stoppedSipText;
        public TextView closedSipText;
        public TextView netAmountText;

        public SummaryViewHolder(View view) {
            super(view);
            totalLabel = view.findViewById(R.id.totalLabelTextView);
            nameText = view.findViewById(R.id.empOrAmcNameTextView);
            freshSipText = view.findViewById(R.id.freshSIPTextView);
            stoppedSipText = view.findViewById(R.id.stoppedSIPTextView);
            closedSipText = view.findViewById(R.id.closedSIPTextView);
            netAmountText = view.findViewById(R.id.netAmountTextView);
        }

    }
}

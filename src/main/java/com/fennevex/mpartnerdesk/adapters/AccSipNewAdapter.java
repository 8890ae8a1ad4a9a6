/*
 * Shows a list of SummaryRow entries in which some rows are section headers and the rest are
 * label/value/subtitle cards. The two view types stop the ListView from handing a header view to a
 * card row or the reverse. Because of that, getView can reuse convertView after checking only the
 * row's own kind. As in the other list adapters, the caller's list is held by reference.
 */
package com.fennevex.mpartnerdesk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.model.SummaryRow;
import com.fennevex.mpartnerdesk.utils.FontFitTextView;

import java.util.ArrayList;

public class AccSipNewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SummaryRow> items;

    public AccSipNewAdapter(Context context, ArrayList<SummaryRow> items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns: 0 for headers and
        // 1 for cards.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: rows [header, card, card] give types 0, 1, 1, and a recycled view is only
        // offered to a row of the same type.
        return items.get(position).isHeader() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

            SummaryRow summaryRow = items.get(position);

            // Each branch inflates its own layout only when convertView is null; a non-null
            // convertView already has this branch's layout because the view types match.
            if(summaryRow.isHeader()) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                if (view == null) view = layoutInflater.inflate(R.layout.header_accsip_new, parent, false);
                // Header rows use a different text id from the card's headerNameTextView, so this
                // lookup must match header_accsip_new.
                TextView headerNameTextView = view.findViewById(R.id.headerNameTextViewsipdetails);
                headerNameTextView.setText(summaryRow.getHeader());
            }
            else {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                if (view == null) view = layoutInflater.inflate(R.layout.cardview_accsip_new, parent, false);

                TextView headerNameTextView = view.findViewById(R.id.headerNameTextView);
                TextView valueTextView = view.findViewById(R.id.valueTextView);
                TextView descriptionTextView = view.findViewById(R.id.descriptionTextView);

                headerNameTextView.setText(summaryRow.getLabel());
                valueTextView.setText(summaryRow.getValue());
                descriptionTextView.setText(summaryRow.getSubtitle());
            }



        return view;
    }
}

/*
 * Shows label and value pairs as striped table rows in a BaseAdapter. A row view is reused
 * whenever one is passed in.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.RecentMfBean;

import java.util.ArrayList;

public class RecentMfAdapter extends BaseAdapter {

    private ArrayList<RecentMfBean> items;
    private LayoutInflater inflater;
    private Context context;

    public RecentMfAdapter(Context context, ArrayList<RecentMfBean> items) {
        this.context = context;
        this.items = items;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so an id does not follow its item if the list changes.
        return position;
    }

    /**
     * The lint warning is suppressed because the row is inflated with a null parent.
     */
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered.
            convertView = inflater.inflate(R.layout.recentmf_listitem, null);
        }
            TextView name = (TextView) convertView
                    .findViewById(R.id.recentMfDet_Label);
            TextView code = (TextView) convertView
                    .findViewById(R.id.recentMfDet_Value);
            TableRow tableRow = convertView.findViewById(R.id.recentMfTableRow);

            // Odd positions are painted white, even ones the layout's grey again (a recycled row
            // may have been odd).
            if (position % 2 != 0) {
                tableRow.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
            } else {
                tableRow.setBackgroundResource(R.color.lightgray);
            }
            name.setText(items.get(position).getRecentmfdetLabel());

            code.setText(items.get(position).getRecentmfdetValue());
            // The value text is set to black on every bind, whatever the layout sets.
            code.setTextColor(Color.parseColor("#000000"));
        return convertView;
    }
}

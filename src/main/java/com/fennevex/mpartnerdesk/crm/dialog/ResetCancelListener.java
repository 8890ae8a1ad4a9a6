package com.fennevex.mpartnerdesk.crm.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;

import java.util.ArrayList;

/**
 * Adapter of a repeat-task date grid: one tile per day number, 1 to 29 printed as numbers and the
 * 30th as the last day of the month. Tiles whose day is in the selected list are drawn selected;
 * the grid's item click listeners toggle them.
 */
class ResetCancelListener extends ArrayAdapter<Integer> {
    private final ArrayList<Integer> days;
    private final ArrayList<Integer> selected;

    ResetCancelListener(Context context, ArrayList<Integer> days, ArrayList<Integer> selected) {
        super(context, R.layout.crm2_date_grid_item, days);
        this.days = days;
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.crm2_date_grid_item, parent, false);
        }
        TextView text = convertView.findViewById(R.id.text1);
        int day = days.get(position);
        // The click listeners parse the text of the first 29 tiles, so it is set as a String.
        if (position < 29) {
            text.setText(String.valueOf(day));
        } else {
            text.setText(getContext().getString(R.string.crm2_last_day));
        }
        if (selected.contains(position + 1)) {
            text.setTextColor(Color.WHITE);
            text.setBackgroundResource(R.drawable.textview_bg_click);
        } else {
            text.setTextColor(Color.BLACK);
            text.setBackgroundResource(R.drawable.textview_bg);
        }
        return convertView;
    }
}

/*
 * Toggles a day in the monthly repeat grid, allowing up to ten picks in fragment.selectedDates,
 * and shows each cell as picked (white on textview_bg_click) or plain (black on textview_bg).
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;

class DayOfMonthClickListener implements AdapterView.OnItemClickListener {
    private final RepeatTaskFragment fragment;

    DayOfMonthClickListener(RepeatTaskFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LinearLayout ll = (LinearLayout) view;
        TextView txtSub = ll.findViewById(R.id.text1);
        // A cell stands for day position+1, and a day already in the list is unpicked rather than
        // added twice.
        if(!fragment.selectedDates.contains(position+1)) {
            // The monthly limit is ten, with its own alert text, against five for the quarterly
            // and half-yearly grids.
            if(fragment.selectedDates.size() >= 10) {
                AppUtils2.showAlert(fragment.getString(R.string.alert_repeat_monthlydate), fragment.getActivity());
            } else {
                txtSub.setTextColor(Color.WHITE);
                txtSub.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.textview_bg_click));
                // Days before the thirtieth come from the cell text; position 29 or later is
                // stored as 30.
                if(position < 29) {
                    fragment.selectedDates.add(Integer.parseInt((String) txtSub.getText()));
                } else {
                    fragment.selectedDates.add(30);
                }
            }
        } else {
            for(int i = 0; i < fragment.selectedDates.size(); i++) {
                if(fragment.selectedDates.get(i) == position+1) {
                    fragment.selectedDates.remove(i);
                }
            }
            txtSub.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.textview_bg));
            txtSub.setTextColor(Color.BLACK);
        }
    }
}

/*
 * Toggles one day cell in the quarterly-repeat grid and keeps fragment.selectedQuaterlyDates in
 * step with its highlight: a picked cell turns white on the textview_bg_click background, and an
 * unpicked one turns black on textview_bg.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;

class DateOptionClickListener implements AdapterView.OnItemClickListener {
    private final RepeatTaskFragment fragment;

    DateOptionClickListener(RepeatTaskFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LinearLayout ll = (LinearLayout) view;
        TextView txtSub = ll.findViewById(R.id.text1);
        // The cell at position p stands for day p+1, so position 0 is day 1.
        if(!fragment.selectedQuaterlyDates.contains(position+1)) {
            // A sixth pick is refused with an alert, and the cell keeps its look.
            if(fragment.selectedQuaterlyDates.size() >= 5) {
                AppUtils2.showAlert(fragment.getString(R.string.alrt_repeat_maxdate), fragment.getActivity());
            } else {
                txtSub.setTextColor(Color.WHITE);
                txtSub.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.textview_bg_click));
                // Below position 29 the day is parsed from the cell text, e.g. position 4 showing
                // "5" adds 5; position 29 and beyond all store 30.
                if(position < 29) {
                   fragment.selectedQuaterlyDates.add(Integer.parseInt((String) txtSub.getText()));
                } else {
                   fragment.selectedQuaterlyDates.add(30);
                }
            }
        } else {
            for(int i = 0; i < fragment.selectedQuaterlyDates.size(); i++) {
                if(fragment.selectedQuaterlyDates.get(i) == position+1) {
                    fragment.selectedQuaterlyDates.remove(i);
                }
            }
            txtSub.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.textview_bg));
            txtSub.setTextColor(Color.BLACK);
        }
    }
}

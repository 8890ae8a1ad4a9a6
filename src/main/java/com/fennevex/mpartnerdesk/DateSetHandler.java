/*
 * Handles a date chosen in a date dialog by storing the day, the 1-based month and the year on the
 * fragment, then showing them in its date field as dd-MM-yyyy.
 */
package com.fennevex.mpartnerdesk;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetHandler implements DatePickerDialog.OnDateSetListener {
    final StopCloseRegFailFragment owner;

    DateSetHandler(StopCloseRegFailFragment stopCloseRegFailFragment) {
        owner = stopCloseRegFailFragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        owner.day = dayOfMonth;
        // DatePicker months are zero-based, so a month of 2 arrives and 3 is stored.
        owner.month = month + 1;
        owner.year = year;
        // Single-digit values get a leading zero, so day 5 and month 3 are written as "05-03-"
        // followed by the year.
        String dayText = String.valueOf(owner.day).length() == 1 ? "0" + String.valueOf(owner.day) : String.valueOf(owner.day);
        String monthText = String.valueOf(owner.month).length() == 1 ? "0" + String.valueOf(owner.month) : String.valueOf(owner.month);
        owner.dateText.setText(dayText + "-" + monthText + "-" + owner.year);
    }
}

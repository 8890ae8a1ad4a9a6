/*
 * Receives a date picked in a dialog, stores it on the renewal fragment as day, one-based month
 * and year, and writes it into the fragment's date field as a zero-padded day-month-year string.
 */
package com.fennevex.mpartnerdesk;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final RenewalFragment fragment;

    DateSetListener(RenewalFragment frm) {
        this.fragment = frm;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        this.fragment.dateText.setText(day + "-" + (month + 1) + "-" + year);
        this.fragment.selectedDay = day;
        // DatePicker months are zero-based, so 1 is added: picking March arrives as 2 and is
        // stored as 3.
        this.fragment.selectedMonth = month + 1;
        this.fragment.selectedYear = year;
        String selDay;
        // A value with one digit gets a leading zero, so day 5 becomes "05" and month 3 becomes
        // "03".
        if (String.valueOf(this.fragment.selectedDay).length() == 1)
            selDay = "0" + String.valueOf(this.fragment.selectedDay);
        else
            selDay = String.valueOf(this.fragment.selectedDay);

        String selMonth;
        if (String.valueOf(this.fragment.selectedMonth).length() == 1)
            selMonth = "0" + String.valueOf(this.fragment.selectedMonth);
        else
            selMonth = String.valueOf(this.fragment.selectedMonth);

        // Replaces the unpadded text set earlier, so day 5 of month 3 shows as 05-03 followed by
        // the year.
        this.fragment.dateText.setText(selDay + "-" + selMonth + "-" + this.fragment.selectedYear);
    }
}

/*
 * Same date handling as the form listener, but for the report fragment: the chosen date goes into
 * the fragment's selected day, month and year fields and is shown in its select-date view.
 */
package com.fennevex.mpartnerdesk;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListenerTwo implements DatePickerDialog.OnDateSetListener {

    final FundzTraxReportFragment activity;

    DateSetListenerTwo(FundzTraxReportFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                          int dayOfMonth) {

        activity.selectedDay = dayOfMonth;
        activity.selectedMonth = monthOfYear + 1;
        activity.selectedYear = year;
        // Single-digit values get a leading zero, so day 7 becomes "07" while 12 stays "12"; the
        // year is shown as given.
        String day = String.valueOf(activity.selectedDay).length() == 1 ? "0" + String.valueOf(activity.selectedDay) : String.valueOf(activity.selectedDay);
        String month = String.valueOf(activity.selectedMonth).length() == 1 ? "0" + String.valueOf(activity.selectedMonth) : String.valueOf(activity.selectedMonth);
        activity.selectDateView.setText(day + "-" + month + "-" + activity.selectedYear);
    }

}

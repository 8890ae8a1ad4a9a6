package com.fennevex.mpartnerdesk;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    final ProcessedReportFragment fragment;

    DatePickedListener(ProcessedReportFragment transactionHistoryFragment) {
        this.fragment = transactionHistoryFragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        fragment.pickerDay = day;
        // The picker's month is zero-based, so a picked 5 is stored as 6.
        fragment.pickerMonth = month + 1;
        fragment.pickerYear = year;
        // Pads to two digits: day 3 and picker month 5 show as "03-06-" followed by the year.
        String dayStr = String.valueOf(fragment.pickerDay).length() == 1 ? "0" + String.valueOf(fragment.pickerDay) : String.valueOf(fragment.pickerDay);
        String monthStr = String.valueOf(fragment.pickerMonth).length() == 1 ? "0" + String.valueOf(fragment.pickerMonth) : String.valueOf(fragment.pickerMonth);
        fragment.txtdate.setText(dayStr + "-" + monthStr + "-" + fragment.pickerYear);
    }
}

/*
 * Receives the date chosen in a picker dialog, stores its day, month and year on the fragment, and
 * shows it in the fragment's date field as DD-MM-YYYY.
 */
package com.fennevex.mpartnerdesk;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSelectionListener implements DatePickerDialog.OnDateSetListener {

    private final SipFreshReportFragment form;

    DateSelectionListener(SipFreshReportFragment form) {
        this.form = form;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {


        form.pickerDay = day;
        // The picker's month is zero-based, so 1 is added: picker month 8 is stored as 9 and shown
        // as 09.
        form.pickerMonth = month + 1;
        form.pickerYear = year;
        String finalDay, finalMonth;

        // A single-digit day or month gets a leading zero so the field always shows two digits for
        // each.
        if (String.valueOf(form.pickerDay).length() == 1) {
            finalDay = "0" + String.valueOf(form.pickerDay);
        } else {
            finalDay = String.valueOf(form.pickerDay);
        }
        if (String.valueOf(form.pickerMonth).length() == 1) {
            finalMonth = "0" + String.valueOf(form.pickerMonth);
        } else {
            finalMonth = String.valueOf(form.pickerMonth);
        }
        form.dateText.setText(finalDay + "-" + finalMonth + "-" + form.pickerYear);
    }
}

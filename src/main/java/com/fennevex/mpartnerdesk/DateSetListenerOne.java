/*
 * Handles a date chosen in a picker dialog: it stores day, one-based month and year on the form
 * activity, then shows them in its date view as day-month-year text with day and month padded to
 * two digits.
 */
package com.fennevex.mpartnerdesk;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListenerOne implements DatePickerDialog.OnDateSetListener {

    final FormActivity activity;

    DateSetListenerOne(FormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                          int dayOfMonth) {

        activity.pickerDay = dayOfMonth;
        // The picker's month is zero-based, so one is added; month index 2 becomes 3 and is shown
        // as "03".
        activity.pickerMonth = monthOfYear + 1;
        activity.pickerYear = year;
        String day = String.valueOf(activity.pickerDay).length() == 1 ? "0" + String.valueOf(activity.pickerDay) : String.valueOf(activity.pickerDay);
        String month = String.valueOf(activity.pickerMonth).length() == 1 ? "0" + String.valueOf(activity.pickerMonth) : String.valueOf(activity.pickerMonth);
        activity.dateView.setText(day + "-" + month + "-" + activity.pickerYear);
    }

}

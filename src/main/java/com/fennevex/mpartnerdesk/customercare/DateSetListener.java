/*
 * Copies a picked date into the queries fragment's shared calendar, then has the fragment refresh
 * its selected date.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final RegisteredQueriesFragment registeredQueriesFragment;

    DateSetListener(RegisteredQueriesFragment registeredQueriesFragment) {
        this.registeredQueriesFragment = registeredQueriesFragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        registeredQueriesFragment.calendar.set(Calendar.YEAR, year);
        // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged; March
        // arrives as 2.
        registeredQueriesFragment.calendar.set(Calendar.MONTH, monthOfYear);
        registeredQueriesFragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Refresh errors are printed and swallowed, and the calendar keeps the new date.
        try {
            registeredQueriesFragment.updateSelectedDate();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

/*
 * Handles a day picked in a date dialog for the event list fragment. The day is formatted as
 * dd/MM/yyyy and stored as the start or the end of the range, chosen by the flag given at
 * construction, and the matching label is updated.
 */
package com.fennevex.mpartnerdesk.eventcalendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class EventDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EventListFragment fragment;
    final boolean isStartDate;

    EventDateSetListener(EventListFragment fragment, boolean isStartDate) {
        this.fragment = fragment;
        this.isStartDate = isStartDate;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, view.getDayOfMonth());
        // The date is read from the picker view's getters. The month is zero-based, so index 2 is
        // written as 03.
        cal.set(Calendar.MONTH, view.getMonth());
        cal.set(Calendar.YEAR, view.getYear());
        String dateStr = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(cal.getTime());
        if (isStartDate) {
            fragment.fromDate = dateStr;
            fragment.fromDateView.setText(fragment.fromDate);
        } else {
            fragment.toDate = dateStr;
            fragment.toDateView.setText(fragment.toDate);
        }
        fragment.onDateSelected(true);
    }
}

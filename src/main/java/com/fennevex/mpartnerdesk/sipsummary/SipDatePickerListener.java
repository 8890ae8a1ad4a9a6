/*
 * Turns a date picked in the dialog into dd/MM/yyyy text for NetSipSummaryFragment. It writes that
 * text to fromDate or toDate and to the matching text view. It does not fetch anything, so the new
 * date is used on the next Apply or radio button click.
 */
package com.fennevex.mpartnerdesk.sipsummary;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Handles date selections from the from/to date picker dialogs in NetSipSummaryFragment.
 * Formats the chosen date as dd/MM/yyyy and assigns it to the appropriate field.
 */
class SipDatePickerListener implements DatePickerDialog.OnDateSetListener {

    final NetSipSummaryFragment fragment;
    /**
     * A true value means the from date should be updated, and false means the to date.
     */
    final boolean fromDate;

    SipDatePickerListener(NetSipSummaryFragment fragment, boolean isFromDate) {
        this.fragment = fragment;
        this.fromDate = isFromDate;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The day, month and year are read from the DatePicker itself rather than from the
        // callback arguments. The rest of the Calendar keeps the current time of day, which the
        // formatted output leaves out.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
        cal.set(Calendar.MONTH, datePicker.getMonth());
        cal.set(Calendar.YEAR, datePicker.getYear());
        String formatted = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(cal.getTime());
        // Only one field and its view change on each call, so the other date stays as it was.
        if (fromDate) {
            fragment.fromDate = formatted;
            fragment.fromDateView.setText(fragment.fromDate);
        } else {
            fragment.toDate = formatted;
            fragment.toDateView.setText(fragment.toDate);
        }
    }
}

/*
 * Handles the confirm click of BillCopyFragment's month picker. It builds the "MMM-yyyy" text from
 * the picked month, checks it against the current month, and writes the accepted text and the
 * one-based month back into the fragment.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;

import java.text.ParseException;
import java.util.Date;

class MonthPickerClickListener implements DialogInterface.OnClickListener {
	final BillCopyFragment fragment;

	MonthPickerClickListener(BillCopyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// The first three letters of the month name plus a hyphen and the year; the fragment's
			// US-locale format parses this text.
			String monthInFormat = fragment.monthPicker.getSelectedMonthName().subSequence(0, 3) + "-"
					+ fragment.monthPicker.getSelectedYear();
			Date selected = fragment.monthFormat.parse(monthInFormat);

			// The current time is formatted and parsed back, so both dates fall on the first of
			// their month. The current month therefore passes, since before() is false for equal
			// dates.
			Date timeNow = fragment.monthFormat.parse(
					fragment.monthFormat.format(fragment.calendar.getTime()));
			// future months are rejected
			if (!timeNow.before(selected)) {
				fragment.dateText.setText(monthInFormat);
				fragment.selectedMonth = fragment.monthPicker.getSelectedMonth() + 1;
			} else {
				AppUtils2.showAlert(fragment.getString(R.string.msg_notfut_selection), fragment.getActivity());
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}

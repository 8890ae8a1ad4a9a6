/*
 * Stand-in for the com.suru.myp month-and-year picker dialog library (not served here): a small
 * working replacement written for this app. build(...) makes an AlertDialog holding two
 * NumberPickers, one for the month (English names) and one for the year (around the current
 * year); both start at the current month and year.
 */
package com.suru.myp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class MonthYearPicker {

    private static final String[] MONTHS = {
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"
    };
    /** Years offered before and after the current one. */
    private static final int YEARS_BEFORE = 50;
    private static final int YEARS_AFTER = 10;

    private final Activity activity;
    private AlertDialog dialog;
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;
    private int selectedMonth;
    private int selectedYear;

    public MonthYearPicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        selectedMonth = now.get(Calendar.MONTH);
        selectedYear = now.get(Calendar.YEAR);
    }

    /**
     * Builds the dialog. The positive listener runs on OK after the selection is stored; the
     * negative one (may be null) on Cancel.
     */
    public void build(final DialogInterface.OnClickListener positiveListener,
            final DialogInterface.OnClickListener negativeListener) {
        monthPicker = new NumberPicker(activity);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(MONTHS.length - 1);
        monthPicker.setDisplayedValues(MONTHS);
        monthPicker.setValue(selectedMonth);
        monthPicker.setWrapSelectorWheel(true);

        yearPicker = new NumberPicker(activity);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setMinValue(Math.min(thisYear - YEARS_BEFORE, selectedYear));
        yearPicker.setMaxValue(Math.max(thisYear + YEARS_AFTER, selectedYear));
        yearPicker.setValue(selectedYear);
        yearPicker.setWrapSelectorWheel(false);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        params.setMargins(margin, 0, margin, 0);
        layout.addView(monthPicker, params);
        layout.addView(yearPicker, new LinearLayout.LayoutParams(params));

        dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selectedMonth = monthPicker.getValue();
                        selectedYear = yearPicker.getValue();
                        if (positiveListener != null) {
                            positiveListener.onClick(d, which);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (negativeListener != null) {
                            negativeListener.onClick(d, which);
                        }
                    }
                })
                .create();
    }

    /**
     * Shows the dialog with the wheels on the last confirmed choice; build(...) must have been
     * called first.
     */
    public void show() {
        if (dialog == null) {
            throw new IllegalStateException("build(...) must be called before show()");
        }
        monthPicker.setValue(selectedMonth);
        yearPicker.setValue(selectedYear);
        dialog.show();
    }

    /** The chosen month, 0-based (January = 0). */
    public int getSelectedMonth() {
        return selectedMonth;
    }

    /** The chosen month's full English name, e.g. "January". */
    public String getSelectedMonthName() {
        return MONTHS[selectedMonth];
    }

    public int getSelectedYear() {
        return selectedYear;
    }
}

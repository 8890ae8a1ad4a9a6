/*
 * Formats chart values and axis labels as percentages with the same rule. If the value's integer
 * part is 100, it prints just that integer, so 100.4 gives "100 %". Any other value gets two
 * decimals with grouping, so 1234.5 gives "1,234.50 %".
 */
package com.fennevex.mpartnerdesk.common;

import java.text.DecimalFormat;

public class PercentValueFormatter implements com.github.mikephil.charting.formatter.IValueFormatter, com.github.mikephil.charting.formatter.IAxisValueFormatter {
    protected DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase xAxis) {
        int decimal = (int) value;
        if (decimal == 100) {
            return decimal + " %";
        } else {
            return decimalFormat.format(value) + " %";
        }
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.data.Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
        int decimal = (int) value;
        if (decimal == 100) {
            return decimal + " %";
        } else {
            return decimalFormat.format(value) + " %";
        }
    }
}

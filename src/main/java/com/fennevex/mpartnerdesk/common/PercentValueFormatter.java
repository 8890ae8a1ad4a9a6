package com.fennevex.mpartnerdesk.common;

import java.text.DecimalFormat;

public class PercentValueFormatter implements c.b.a.a.d.d_2, c.b.a.a.d.c_2 {
    /**
     * Groups thousands and keeps two decimals: 1234.5 gives "1,234.50".
     */
    protected DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");

    @Override
    public String a(float value, c.b.a.a.b.a_2 xAxis) {
        int decimal = (int) value;
        // Any value from 100 up to below 101 truncates to 100 and prints without decimals. So
        // 100.4 gives "100 %", while 99.5 gives "99.50 %".
        if (decimal == 100) {
            return decimal + " %";
        } else {
            return decimalFormat.format(value) + " %";
        }
    }

    @Override
    public String a(float value, c.b.a.a.c.f_2 entry, int dataSetIndex, c.b.a.a.i.i viewPortHandler) {
        int decimal = (int) value;
        if (decimal == 100) {
            return decimal + " %";
        } else {
            return decimalFormat.format(value) + " %";
        }
    }
}

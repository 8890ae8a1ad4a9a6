package com.fennevex.mpartnerdesk.bean.valuation_report;

import c.c.c.a.c_2;

/**
 * Top-level wrapper; status is plain text and data stays null until set.
 */
public class ValuationReportListBean {
    @c_2("data")
    private Data mData;
    @c_2("status")
    private String mStatus;

    public Data getData() {
        return mData;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setData(Data data) {
        mData = data;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}

/*
 * Top-level Gson target for a valuation report response: a status string sits beside a Data object
 * holding client, relationship and report-row details.
 */
package com.fennevex.mpartnerdesk.bean.valuation_report;

import com.google.gson.annotations.SerializedName;

public class ValuationReportListBean {
    @SerializedName("data")
    private Data mData;
    @SerializedName("status")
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

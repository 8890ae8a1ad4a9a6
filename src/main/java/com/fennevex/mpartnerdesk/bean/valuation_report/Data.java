/*
 * Groups the three parts of a valuation report payload: the client's contact details, the
 * relationship employee's details and the list of report rows, each filled by Gson from the key
 * named on its field.
 */
package com.fennevex.mpartnerdesk.bean.valuation_report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("clientDetails")
    private ClientDetails mClientDetails;
    @SerializedName("relationshipDetails")
    private RelationshipDetails mRelationshipDetails;
    /**
     * Null when the reportList key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("reportList")
    private List<ReportList> mReportList;

    public ClientDetails getClientDetails() {
        return mClientDetails;
    }

    public RelationshipDetails getRelationshipDetails() {
        return mRelationshipDetails;
    }

    public List<ReportList> getReportList() {
        return mReportList;
    }

    public void setClientDetails(ClientDetails ClientDetails) {
        mClientDetails = ClientDetails;
    }

    public void setRelationshipDetails(RelationshipDetails RelationshipDetails) {
        mRelationshipDetails = RelationshipDetails;
    }

    public void setReportList(List<ReportList> reportList) {
        mReportList = reportList;
    }
}

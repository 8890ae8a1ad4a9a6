package com.fennevex.mpartnerdesk.bean.valuation_report;

import c.c.c.a.c_2;

import java.util.List;

/**
 * Either member may be null until set, so callers walking from here need a null check at each
 * step.
 */
public class Data {
    @c_2("clientDetails")
    private ClientDetails mClientDetails;
    @c_2("relationshipDetails")
    private RelationshipDetails mRelationshipDetails;
    @c_2("reportList")
    private List<ReportList> mReportList;

    public ClientDetails getClientDetails() {
        return mClientDetails;
    }

    public RelationshipDetails getRelationshipDetails() {
        return mRelationshipDetails;
    }

    /**
     * Returns this same list, not a copy, so edits through it change this object.
     */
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

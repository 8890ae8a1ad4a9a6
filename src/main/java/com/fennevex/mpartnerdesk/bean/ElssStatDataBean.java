/*
 * Holds one request status record as eight strings: request id, date-time, email list, status,
 * remarks, requester, sender email and a view-pdf value. There is no constructor, so every field
 * starts null and is filled through setters. toString prints all eight fields on one line.
 */
package com.fennevex.mpartnerdesk.bean;

public class ElssStatDataBean {

    private String REQ_ID;
    /**
     * Date and time are kept as one unparsed string.
     */
    private String REQ_DATE_TIME;
    private String EMAIL_LIST;
    private String Status;
    private String REMARKS;
    private String Requested_By;
    private String FROM_EMAILID;
    private String VIEW_PDF;


    public String getEMAIL_LIST() {
        return EMAIL_LIST;
    }

    public String getFROM_EMAILID() {
        return FROM_EMAILID;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public String getREQ_DATE_TIME() {
        return REQ_DATE_TIME;
    }

    public String getREQ_ID() {
        return REQ_ID;
    }

    public String getRequested_By() {
        return Requested_By;
    }

    public String getStatus() {
        return Status;
    }

    public String getVIEW_PDF() {
        return VIEW_PDF;
    }

    public void setEMAIL_LIST(String EMAIL_LIST) {
        this.EMAIL_LIST = EMAIL_LIST;
    }

    public void setFROM_EMAILID(String FROM_EMAILID) {
        this.FROM_EMAILID = FROM_EMAILID;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    public void setREQ_DATE_TIME(String REQ_DATE_TIME) {
        this.REQ_DATE_TIME = REQ_DATE_TIME;
    }

    public void setREQ_ID(String REQ_ID) {
        this.REQ_ID = REQ_ID;
    }

    /**
     * Assigns without this. because the parameter differs in case from the field Requested_By, so
     * the two names do not clash.
     */
    public void setRequested_By(String requested_By) {
        Requested_By = requested_By;
    }

    /**
     * The lower-case parameter differs from the field Status, so the plain assignment writes the
     * field.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public void setVIEW_PDF(String VIEW_PDF) {
        this.VIEW_PDF = VIEW_PDF;
    }

    @Override
    public String toString() {
        // Prints the fields under the fixed label ClassPojo, in a different order from their
        // declarations; a null field shows as the text null.
        return "ClassPojo [Status = " + Status + ", REQ_DATE_TIME = " + REQ_DATE_TIME + ", REQ_ID = " + REQ_ID + ", EMAIL_LIST = " + EMAIL_LIST + ", VIEW_PDF = " + VIEW_PDF + ", REMARKS = " + REMARKS + ", Requested_By = " + Requested_By + ", FROM_EMAILID = " + FROM_EMAILID + "]";
    }
}

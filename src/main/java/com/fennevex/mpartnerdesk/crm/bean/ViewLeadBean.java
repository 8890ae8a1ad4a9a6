/*
 * Models one lead as Gson reads it from JSON: contact details, status, source, activity, dates,
 * remarks and the products of interest. Every scalar is a string, dates and status codes included,
 * so callers parse or compare text. It is Serializable so that LeadDetailFragment can put it in
 * its saved instance state.
 */
package com.fennevex.mpartnerdesk.crm.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewLeadBean implements Serializable {
    @SerializedName("actId")
    private String actId;
    @SerializedName("actName")
    private String actName;
    @SerializedName("email")
    private String email;
    /**
     * LeadDetailFragment shows this value in its date row. For status "5" it parses the value with
     * the pattern dd/MM/yyyy HH:mm:ss, and text in any other form is shown as received.
     */
    @SerializedName("followUpDate")
    private String followUpDate;
    /**
     * Kept as text; nothing in this class turns it into a boolean.
     */
    @SerializedName("isEditable")
    private String isEditable;
    @SerializedName("leadDate")
    private String leadDate;
    @SerializedName("leadId")
    private String leadId;
    @SerializedName("leadName")
    private String leadName;
    @SerializedName("leadOrigin")
    private String leadOrigin;
    @SerializedName("leadOwner")
    private String leadOwner;
    /**
     * A status code compared as text. LeadDetailFragment treats "5" as the only status that has a
     * follow-up date, and leadStatusDesc holds the label shown for the status.
     */
    @SerializedName("leadStatus")
    private String leadStatus;
    @SerializedName("leadStatusDesc")
    private String leadStatusDesc;
    /**
     * An empty string here makes the detail screen hide the mobile row, and the same holds for
     * email.
     */
    @SerializedName("mobile")
    private String mobile;
    private ArrayList<ProductBean> prodBean;
    @SerializedName("reference")
    private String reference;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("srcId")
    private String srcId;
    @SerializedName("srcName")
    private String srcName;

    public String getActId() {
        return this.actId;
    }

    public String getActName() {
        return this.actName;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFollowUpDate() {
        return this.followUpDate;
    }

    public String getIsEditable() {
        return this.isEditable;
    }

    public String getLeadDate() {
        return this.leadDate;
    }

    public String getLeadId() {
        return this.leadId;
    }

    public String getLeadName() {
        return this.leadName;
    }

    public String getLeadOrigin() {
        return this.leadOrigin;
    }

    public String getLeadOwner() {
        return this.leadOwner;
    }

    public String getLeadStatus() {
        return this.leadStatus;
    }

    public String getLeadStatusDesc() {
        return this.leadStatusDesc;
    }

    public String getMobile() {
        return this.mobile;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this bean. The detail
     * screen calls size() on it, so the list must be set before that screen opens.
     */
    public ArrayList<ProductBean> getProdBean() {
        return this.prodBean;
    }

    public String getReference() {
        return this.reference;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getSrcId() {
        return this.srcId;
    }

    public String getSrcName() {
        return this.srcName;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFollowUpDate(String followUpDate) {
        this.followUpDate = followUpDate;
    }

    public void setIsEditable(String isEditable) {
        this.isEditable = isEditable;
    }

    public void setLeadDate(String leadDate) {
        this.leadDate = leadDate;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public void setLeadName(String leadName) {
        this.leadName = leadName;
    }

    public void setLeadOrigin(String leadOrigin) {
        this.leadOrigin = leadOrigin;
    }

    public void setLeadOwner(String leadOwner) {
        this.leadOwner = leadOwner;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public void setLeadStatusDesc(String leadStatusDesc) {
        this.leadStatusDesc = leadStatusDesc;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProdBean(ArrayList<ProductBean> prodBean) {
        this.prodBean = prodBean;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }
}

/*
 * Carries one opportunity record as eighteen String fields and a long id, each with a getter and
 * setter that only read or write the field. Gson maps the String fields to JSON keys through their
 * annotations, and it sets fields directly, so these setters are not run while JSON is parsed. No
 * serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding, removing or retyping a member stops copies serialized before the change from being read
 * back.
 */
package com.fennevex.mpartnerdesk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewOpportunityBean implements Serializable {

    /**
     * Each SerializedName value spells exactly the name of the field it marks, with matching case, e.g.
     * "oppId" on oppId.
     */
    @SerializedName("oppId")
    private String oppId;

    /**
     * Dates and times, here and in oppDate, headerDate and followUpDate, are kept as raw text;
     * nothing in the class parses or checks their format.
     */
    @SerializedName("modifyDate")
    private String modifyDate;

    @SerializedName("clientHandler")
    private String clientHandler;

    @SerializedName("prodAgenda")
    private String prodAgenda;

    @SerializedName("oppOrigin")
    private String oppOrigin;

    /**
     * followUpTime and followUpDate are separate fields and are never combined here, so a caller
     * that needs one moment must join and parse both itself.
     */
    @SerializedName("followUpTime")
    private String followUpTime;

    @SerializedName("email")
    private String email;

    /**
     * A JSON key missing from the input leaves its field null; for example, input without
     * "remarks" makes getRemarks return null.
     */
    @SerializedName("remarks")
    private String remarks;

    @SerializedName("actName")
    private String actName;

    /**
     * Kept as a String, a value such as "0987" keeps its leading zero, which a numeric type would
     * reduce to 987.
     */
    @SerializedName("mobile")
    private String mobile;

    @SerializedName("followUpDate")
    private String followUpDate;

    @SerializedName("oppStatus")
    private String oppStatus;

    @SerializedName("clientCode")
    private String clientCode;

    @SerializedName("oppName")
    private String oppName;

    @SerializedName("grpName")
    private String grpName;

    @SerializedName("headerDate")
    private String headerDate;

    @SerializedName("clientName")
    private String clientName;

    @SerializedName("oppDate")
    private String oppDate;

    /**
     * id is the only field without a SerializedName annotation and the only one that is not a String. As a
     * primitive long it reads 0, never null, until setId is called.
     */
    private long id;

    /**
     * Getters hand back the stored reference with no defaulting, so callers must handle null for
     * any field the source left out.
     */
    public String getActName() {
        return actName;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getClientHandler() {
        return clientHandler;
    }

    public String getClientName() {
        return clientName;
    }

    public String getEmail() {
        return email;
    }

    public String getFollowUpDate() {
        return followUpDate;
    }

    public String getFollowUpTime() {
        return followUpTime;
    }

    public String getGrpName() {
        return grpName;
    }

    public String getHeaderDate() {
        return headerDate;
    }

    public long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getOppDate() {
        return oppDate;
    }

    public String getOppId() {
        return oppId;
    }

    public String getOppName() {
        return oppName;
    }

    public String getOppOrigin() {
        return oppOrigin;
    }

    public String getOppStatus() {
        return oppStatus;
    }

    public String getProdAgenda() {
        return prodAgenda;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Setters store what they are given without trimming or checking; null and empty strings are
     * accepted and overwrite any earlier value.
     */
    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setClientHandler(String clientHandler) {
        this.clientHandler = clientHandler;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFollowUpDate(String followUpDate) {
        this.followUpDate = followUpDate;
    }

    public void setFollowUpTime(String followUpTime) {
        this.followUpTime = followUpTime;
    }

    public void setGrpName(String grpName) {
        this.grpName = grpName;
    }

    public void setHeaderDate(String headerDate) {
        this.headerDate = headerDate;
    }

    /**
     * id has no SerializedName, so the JSON key Gson uses for it comes from the Gson instance's
     * field naming policy instead of being fixed like the others.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setOppDate(String oppDate) {
        this.oppDate = oppDate;
    }

    public void setOppId(String oppId) {
        this.oppId = oppId;
    }

    public void setOppName(String oppName) {
        this.oppName = oppName;
    }

    public void setOppOrigin(String oppOrigin) {
        this.oppOrigin = oppOrigin;
    }

    public void setOppStatus(String oppStatus) {
        this.oppStatus = oppStatus;
    }

    public void setProdAgenda(String prodAgenda) {
        this.prodAgenda = prodAgenda;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}

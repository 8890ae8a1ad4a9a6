package com.fennevex.mpartnerdesk.bean;

import c.c.c.a.c_2;

/**
 * Holds one opportunity record with every field as a String. Dates, times and status keep whatever
 * form they were given; nothing here parses or checks them, and the setters accept null or empty
 * values.
 */
public class ViewOpportunityBean {

    /**
     * Each c_2 value spells exactly the name of the field it marks, with matching case, e.g.
     * "oppId" on oppId.
     */
    @c_2("oppId")
    private String oppId;

    @c_2("modifyDate")
    private String modifyDate;

    @c_2("clientHandler")
    private String clientHandler;

    @c_2("prodAgenda")
    private String prodAgenda;

    @c_2("oppOrigin")
    private String oppOrigin;

    @c_2("followUpTime")
    private String followUpTime;

    @c_2("email")
    private String email;

    @c_2("remarks")
    private String remarks;

    @c_2("actName")
    private String actName;

    @c_2("mobile")
    private String mobile;

    /**
     * followUpDate and followUpTime are two separate strings. Nothing here joins them, so callers
     * must pair them.
     */
    @c_2("followUpDate")
    private String followUpDate;

    @c_2("oppStatus")
    private String oppStatus;

    @c_2("clientCode")
    private String clientCode;

    @c_2("oppName")
    private String oppName;

    @c_2("grpName")
    private String grpName;

    @c_2("headerDate")
    private String headerDate;

    @c_2("clientName")
    private String clientName;

    @c_2("oppDate")
    private String oppDate;

    /**
     * id is the only field without a c_2 annotation and the only one that is not a String. As a
     * primitive long it reads 0, never null, until setId is called.
     */
    private long id;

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

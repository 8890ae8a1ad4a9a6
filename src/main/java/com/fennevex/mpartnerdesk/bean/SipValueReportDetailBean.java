/*
 * Holds the detail for one SIP in one of two shapes picked by the constructor. The schedule shape
 * records start, end and cease dates, frequency, instalment amount and latest instalment date. The
 * holding shape records investor, scheme, folio, status, returns, units, NAV, current value,
 * dividends and invested amount. The two shapes share only LatestInstDate, which both constructors
 * set. Everything else outside the chosen constructor stays null until a setter or Gson fills it,
 * with Gson mapping each capitalised field from the camel-case key in its annotation.
 */
package com.fennevex.mpartnerdesk.bean;

import com.google.gson.annotations.SerializedName;

public class SipValueReportDetailBean {

    /**
     * id has no annotation and no constructor sets it, so it stays 0 unless setId runs or the JSON
     * carries a key named id.
     */
    private long id;
    @SerializedName("invCode")
    private String InvCode;

    @SerializedName("invName")
    private String InvName;

    @SerializedName("schName")
    private String SchName;

    @SerializedName("schCode")
    private String SchCode;
    @SerializedName("foliono")
    private String Foliono;

    @SerializedName("folioStatus")
    private String FolioStatus;
    @SerializedName("absoluteReturn")
    private Double AbsoluteReturn;
    @SerializedName("annReturnAbsTotal")
    private Double AnnReturnAbsTotal;
    @SerializedName("annReturnTotal")
    private Double AnnReturnTotal;
    @SerializedName("balanceUnit")
    private Double BalanceUnit;
    @SerializedName("cagr")
    private Double Cagr;
    @SerializedName("curVal")
    private Double CurVal;
    /**
     * CurrentNav is a Double here, so Gson parsing fails on a currentNav value it cannot read as a
     * number, unlike the String field of the same name in SipValueReportBean.
     */
    @SerializedName("currentNav")
    private Double CurrentNav;
    @SerializedName("divP")
    private Double DivP;
    @SerializedName("divR")
    private Double DivR;
    @SerializedName("invAmt")
    private Double InvAmt;
    /**
     * Boxed Long, so an absent invSchFolAmtCnt key leaves null rather than 0.
     */
    @SerializedName("invSchFolAmtCnt")
    private Long InvSchFolAmtCnt;

    @SerializedName("latestInstDate")
    private String LatestInstDate;

    @SerializedName("startDate")
    private String StartDate;

    @SerializedName("endDate")
    private String EndDate;

    @SerializedName("ceaseDate")
    private String CeaseDate;

    @SerializedName("frequency")
    private String Frequency;

    @SerializedName("sipInstAmt")
    private Double SipInstAmt;

    /**
     * Schedule-only constructor: investor, scheme, folio, status and all return, unit and value
     * fields stay null.
     */
    public SipValueReportDetailBean(String startDate, String endDate, String ceaseDate, String frequency, Double sipInstAmt, String latestInstDate) {
        StartDate = startDate;
        EndDate = endDate;
        CeaseDate = ceaseDate;
        Frequency = frequency;
        SipInstAmt = sipInstAmt;
        LatestInstDate = latestInstDate;
    }

    /**
     * Holding constructor: InvCode, SchCode, Cagr, AnnReturnAbsTotal, InvSchFolAmtCnt and every
     * schedule field except LatestInstDate stay null.
     */
    public SipValueReportDetailBean(String invName, String schName, String foliono, String folioStatus, Double absoluteReturn, Double annReturnTotal, Double balanceUnit, Double curVal, Double currentNav, Double divP, Double divR, Double invAmt, String latestInstDate) {
        this.InvName = invName;
        this.SchName = schName;
        this.Foliono = foliono;
        this.FolioStatus = folioStatus;
        this.AbsoluteReturn = absoluteReturn;
        this.AnnReturnTotal = annReturnTotal;
        this.BalanceUnit = balanceUnit;
        this.CurVal = curVal;
        this.CurrentNav = currentNav;
        this.DivP = divP;
        this.DivR = divR;
        this.InvAmt = invAmt;
        this.LatestInstDate = latestInstDate;
    }

    /**
     * Getters return fields unchanged; which ones are null depends on the constructor used, so
     * check Double and Long results before unboxing them.
     */
    public Double getAbsoluteReturn() {
        return AbsoluteReturn;
    }

    public Double getAnnReturnAbsTotal() {
        return AnnReturnAbsTotal;
    }

    public Double getAnnReturnTotal() {
        return AnnReturnTotal;
    }

    public Double getBalanceUnit() {
        return BalanceUnit;
    }

    public Double getCagr() {
        return Cagr;
    }

    public String getCeaseDate() {
        return CeaseDate;
    }

    public Double getCurVal() {
        return CurVal;
    }

    public Double getCurrentNav() {
        return CurrentNav;
    }

    public Double getDivP() {
        return DivP;
    }

    public Double getDivR() {
        return DivR;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getFolioStatus() {
        return FolioStatus;
    }

    public String getFoliono() {
        return Foliono;
    }

    public String getFrequency() {
        return Frequency;
    }

    public long getId() {
        return id;
    }

    public Double getInvAmt() {
        return InvAmt;
    }

    public String getInvCode() {
        return InvCode;
    }

    public String getInvName() {
        return InvName;
    }

    public Long getInvSchFolAmtCnt() {
        return InvSchFolAmtCnt;
    }

    public String getLatestInstDate() {
        return LatestInstDate;
    }

    public String getSchCode() {
        return SchCode;
    }

    public String getSchName() {
        return SchName;
    }

    public Double getSipInstAmt() {
        return SipInstAmt;
    }

    public String getStartDate() {
        return StartDate;
    }

    /**
     * Setters replace one field with no checks; apart from Gson, they are the only way to fill
     * fields neither constructor takes, such as Cagr, InvCode or SchCode.
     */
    public void setAbsoluteReturn(Double absoluteReturn) {
        AbsoluteReturn = absoluteReturn;
    }

    public void setAnnReturnAbsTotal(Double annReturnAbsTotal) {
        AnnReturnAbsTotal = annReturnAbsTotal;
    }

    public void setAnnReturnTotal(Double annReturnTotal) {
        AnnReturnTotal = annReturnTotal;
    }

    public void setBalanceUnit(Double balanceUnit) {
        BalanceUnit = balanceUnit;
    }

    public void setCagr(Double cagr) {
        Cagr = cagr;
    }

    public void setCeaseDate(String ceaseDate) {
        CeaseDate = ceaseDate;
    }

    public void setCurVal(Double curVal) {
        CurVal = curVal;
    }

    public void setCurrentNav(Double currentNav) {
        CurrentNav = currentNav;
    }

    public void setDivP(Double divP) {
        DivP = divP;
    }

    public void setDivR(Double divR) {
        DivR = divR;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setFolioStatus(String folioStatus) {
        FolioStatus = folioStatus;
    }

    public void setFoliono(String foliono) {
        Foliono = foliono;
    }

    public void setFrequency(String frequency) {
        Frequency = frequency;
    }

    /**
     * Apart from Gson, setId is the only way this bean gets an id other than 0.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setInvAmt(Double invAmt) {
        InvAmt = invAmt;
    }

    public void setInvCode(String invCode) {
        InvCode = invCode;
    }

    public void setInvName(String invName) {
        InvName = invName;
    }

    public void setInvSchFolAmtCnt(Long invSchFolAmtCnt) {
        InvSchFolAmtCnt = invSchFolAmtCnt;
    }

    public void setLatestInstDate(String latestInstDate) {
        LatestInstDate = latestInstDate;
    }

    public void setSchCode(String schCode) {
        SchCode = schCode;
    }

    public void setSchName(String schName) {
        SchName = schName;
    }

    public void setSipInstAmt(Double sipInstAmt) {
        SipInstAmt = sipInstAmt;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }
}

/*
 * Carries one row of the SIP value report, in one of three shapes picked by the constructor. A
 * per-SIP row holds dates, folio, scheme, investor, status, frequency and instalment data. A
 * totals row holds the summed figures in the tot-prefixed fields, and a note row holds only text.
 * Fields a constructor does not touch stay null, or 0 for the primitives id and SipCount, so
 * callers tell row kinds apart by which getters return values. Gson fills annotated fields from
 * camel-case JSON keys such as invAmt or curVal, and matches unannotated fields on their own field
 * names.
 */
package com.fennevex.mpartnerdesk.bean;

import com.google.gson.annotations.SerializedName;

public class SipValueReportBean {

    /**
     * id is a primitive long, so the note-row constructor leaves it at 0, while the other two
     * constructors store the caller's id.
     */
    private long id;
    /**
     * TotalSipcount and totcurVal, like totsipInstAmt and totinvAmt further down, are Strings
     * while the other totals are Doubles, so the totals row carries those four as text exactly as
     * the caller passes them.
     */
    private String TotalSipcount;
    private String totcurVal;
    private Double totdivP;
    private Double totdivR;
    private Double totcagr;
    private Double totbalUnit;
    private Double totabsReturn;
    private Double totMainTotal;
    /**
     * No constructor sets TotalCurrentValue; it gets a value only through setTotalCurrentValue or
     * from Gson reading a JSON key spelled TotalCurrentValue.
     */
    private Double TotalCurrentValue;
    /**
     * SipCount is an int, so it reads 0 on totals and note rows; totals rows carry their count in
     * the String TotalSipcount instead.
     */
    private int SipCount;

    /**
     * The annotation maps the JSON key startDate onto the capitalised field; without it Gson would
     * only match a key spelled StartDate.
     */
    @SerializedName("startDate")
    private String StartDate;
    @SerializedName("foliono")
    private String Foliono;
    @SerializedName("endDate")
    private String EndDate;
    /**
     * TotNoOfInsts has no annotation, so Gson fills it only from a key spelled exactly
     * TotNoOfInsts.
     */
    private String TotNoOfInsts;
    @SerializedName("invName")
    private String InvName;

    @SerializedName("schName")
    private String SchName;
    @SerializedName("invCode")
    private String InvCode;

    @SerializedName("schCode")
    private String SchCode;
    @SerializedName("invAmt")
    private Double InvAmt;
    @SerializedName("curVal")
    private Double CurVal;
    @SerializedName("divP")
    private Double DivP;
    @SerializedName("divR")
    private Double DivR;
    @SerializedName("absoluteReturn")
    private Double AbsoluteReturn;
    @SerializedName("annReturnTotal")
    private Double AnnReturnTotal;
    @SerializedName("cagr")
    private Double Cagr;

    @SerializedName("frequency")
    private String Frequency;
    /**
     * CurrentNav is a String here but a Double in SipValueReportDetailBean, so moving the value
     * between the two beans needs a conversion.
     */
    @SerializedName("currentNav")
    private String CurrentNav;
    @SerializedName("balanceUnit")
    private Double BalanceUnit;
    @SerializedName("annReturnAbsTotal")
    private Double AnnReturnAbsTotal;
    /**
     * Boxed Long, so a JSON object without invSchFolAmtCnt leaves null here rather than 0.
     */
    @SerializedName("invSchFolAmtCnt")
    private Long InvSchFolAmtCnt;
    @SerializedName("folioStatus")
    private String FolioStatus;
    @SerializedName("sipInstAmt")
    private Double SipInstAmt;
    /**
     * These three fields carry no annotation; the totals constructor fills totsipInstAmt and
     * totinvAmt, and notes is set only by the single-String constructor.
     */
    private String totsipInstAmt;
    private String totinvAmt;
    private String notes;

    @SerializedName("latestInstDate")
    private String LatestInstDate;

    @SerializedName("ceaseDate")
    private String CeaseDate;

    /**
     * Builds a per-SIP row; invested amount, current value, returns, CAGR, dividends and balance
     * units are not parameters, so they stay null until setters or Gson fill them.
     */
    public SipValueReportBean(String startDate, String foliono, Double sipInstAmt, String schName, long id, String invName, String endDate, String totNoOfInsts, String folioStatus, int sipcount, String frequency, String currentNav) {
        // Parameters are lower-case and fields capitalised, so these bare assignments reach the
        // fields; only id shares its exact name with the parameter and needs this.
        StartDate = startDate;
        Foliono = foliono;
        SipInstAmt = sipInstAmt;
        SchName = schName;
        this.id = id;
        this.InvName = invName;
        this.EndDate = endDate;
        this.TotNoOfInsts = totNoOfInsts;
        this.FolioStatus = folioStatus;
        // The count goes into the int SipCount, not into the String TotalSipcount that totals rows
        // use.
        this.SipCount = sipcount;
        this.Frequency = frequency;
        this.CurrentNav = currentNav;
    }

//Constructor for the totals row
    public SipValueReportBean(long id, Double totcagr, String totsipInstAmt, String totinvAmt, String totcurVal, Double totabsReturn, Double totdivP, Double totdivR, Double totbalUnit, Double totMainTotal, String totalSipcount) {
        // None of the per-SIP fields are touched, so getSchName, getFoliono, getSipInstAmt and the
        // like return null on a totals row and getSipCount returns 0.
        this.id = id;
        this.totcagr = totcagr;
        this.totsipInstAmt = totsipInstAmt;
        this.totinvAmt = totinvAmt;
        this.totcurVal = totcurVal;
        this.totabsReturn = totabsReturn;
        this.totdivP = totdivP;
        this.totdivR = totdivR;
        this.totbalUnit = totbalUnit;
        this.totMainTotal = totMainTotal;
        // The parameter differs from TotalSipcount only in the case of its first letter, so this
        // bare assignment reaches the field.
        TotalSipcount = totalSipcount;


    }

    /**
     * Builds a note row: every other field stays null and id stays 0, so several note rows in one
     * list all share id 0.
     */
    public SipValueReportBean(String notes) {
        this.notes = notes;
    }

    /**
     * Getters return each field as stored, including null for anything the chosen constructor left
     * unset, so a caller unboxing a Double result into a double must check for null first or get a
     * NullPointerException.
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

    public String getCurrentNav() {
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

    public int getSipCount() {
        return SipCount;
    }

    public Double getSipInstAmt() {
        return SipInstAmt;
    }

    public String getStartDate() {
        return StartDate;
    }

    public Double getTotMainTotal() {
        return totMainTotal;
    }

    public String getTotNoOfInsts() {
        return TotNoOfInsts;
    }

    public Double getTotabsReturn() {
        return totabsReturn;
    }

    /**
     * Reads the same TotalCurrentValue field as getTotalCurrentValue below, so both names return
     * the same value.
     */
    public Double getTotalCurrenValue() {
        return TotalCurrentValue;
    }

    public Double getTotalCurrentValue() {
        return TotalCurrentValue;
    }

    public String getTotalSipcount() {
        return TotalSipcount;
    }

    public Double getTotbalUnit() {
        return totbalUnit;
    }

    public Double getTotcagr() {
        return totcagr;
    }

    public String getTotcurVal() {
        return totcurVal;
    }

    public Double getTotdivP() {
        return totdivP;
    }

    public Double getTotdivR() {
        return totdivR;
    }

    public String getTotinvAmt() {
        return totinvAmt;
    }

    public String getTotsipInstAmt() {
        return totsipInstAmt;
    }

    /**
     * Setters overwrite one field with no checks, so a totals or note row given per-SIP values
     * through them will report those values like a per-SIP row.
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

    public void setCurrentNav(String currentNav) {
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

    public void setSipCount(int sipCount) {
        SipCount = sipCount;
    }

    public void setSipInstAmt(Double sipInstAmt) {
        SipInstAmt = sipInstAmt;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public void setTotMainTotal(Double totMainTotal) {
        this.totMainTotal = totMainTotal;
    }

    public void setTotNoOfInsts(String totNoOfInsts) {
        TotNoOfInsts = totNoOfInsts;
    }

    public void setTotabsReturn(Double totabsReturn) {
        this.totabsReturn = totabsReturn;
    }

    /**
     * Apart from Gson, this setter is the only way TotalCurrentValue gets a value.
     */
    public void setTotalCurrentValue(Double totalCurrentValue) {
        TotalCurrentValue = totalCurrentValue;
    }

    public void setTotalSipcount(String totalSipcount) {
        TotalSipcount = totalSipcount;
    }

    public void setTotbalUnit(Double totbalUnit) {
        this.totbalUnit = totbalUnit;
    }

    public void setTotcagr(Double totcagr) {
        this.totcagr = totcagr;
    }

    public void setTotcurVal(String totcurVal) {
        this.totcurVal = totcurVal;
    }

    public void setTotdivP(Double totdivP) {
        this.totdivP = totdivP;
    }

    public void setTotdivR(Double totdivR) {
        this.totdivR = totdivR;
    }

    public void setTotinvAmt(String totinvAmt) {
        this.totinvAmt = totinvAmt;
    }

    public void setTotsipInstAmt(String totsipInstAmt) {
        this.totsipInstAmt = totsipInstAmt;
    }
}

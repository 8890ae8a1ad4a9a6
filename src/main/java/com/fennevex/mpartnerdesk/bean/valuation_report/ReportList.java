/*
 * Models one row of a valuation report, used both for per-scheme holdings and for a grand-total
 * row: Gson fills it from the JSON keys on the fields, while the two constructors build each kind
 * of row in code. The first constructor sets scheme, investor, unit, value and return fields plus
 * the grand current value, an id and the segregation flag and color; the second sets only GRAND_
 * fields, the id and a segregation note. Fields not passed to a constructor stay null, so a caller
 * must know which kind of row it holds.
 */
package com.fennevex.mpartnerdesk.bean.valuation_report;

import com.google.gson.annotations.SerializedName;

public class ReportList {
    /**
     * Amounts are boxed Doubles, so a key absent from the JSON stays null rather than reading as
     * zero; unboxing one, for example in arithmetic, throws NullPointerException when it is null.
     */
    @SerializedName("ABS_RETURN")
    private Double mABSRETURN;
    @SerializedName("AMOUNT")
    private Double mAMOUNT;
    /**
     * These two keys are lower-case and gainAndLoss below is camelCase; Gson matches keys
     * case-sensitively, so each annotation must keep the JSON's exact spelling.
     */
    @SerializedName("ann_ret_total")
    private Double mAnnRetTotal;
    @SerializedName("ann_ret_total1")
    private Double mAnnRetTotal1;
    @SerializedName("CURVALUE")
    private Double mCURVALUE;
    @SerializedName("INVESTOR_NAME")
    private String mINVESTORNAME;
    @SerializedName("NO_OF_UNIT")
    private Double mNOOFUNIT;
    @SerializedName("SCHTYPE")
    private String mSCHTYPE;
    @SerializedName("SUBTYPE")
    private String mSUBTYPE;
    @SerializedName("SCHNAME")
    private String mSCHNAME;
    @SerializedName("SUBDESC")
    private String mSUBDESC;
    @SerializedName("XIRR")
    private Double mXIRR;
    /**
     * Within the constructors only the second fills all of these GRAND_ fields; the first sets
     * mGRAND_CURVALUE alone.
     */
    @SerializedName("GRAND_AMOUNT")
    private Double mGRAND_AMOUNT;
    @SerializedName("GRAND_CURVALUE")
    private Double mGRAND_CURVALUE;
    @SerializedName("GRAND_NO_OF_UNIT")
    private Double mGRAND_NO_OF_UNIT;
    @SerializedName("GRAND_DIVP")
    private Double mGRAND_DIVP;
    @SerializedName("GRAND_DIVR")
    private Double mGRAND_DIVR;
    @SerializedName("GRAND_ABS_RETURN")
    private Double mGRAND_ABS_RETURN;
    @SerializedName("GRAND_XIRR")
    private Double mGRAND_XIRR;
    @SerializedName("GRAND_GAIN_LOSS")
    private Double mGRAND_GAIN_LOSS;
    private long id;

    /**
     * The first constructor supplies the flag and color and the second only the note, so no
     * constructor fills all three.
     */
    @SerializedName("ISSEGREGATED")
    private String mISSEGREGATED;
    @SerializedName("SEGREGATED_NOTE")
    private String mSEGREGATED_NOTE;
    @SerializedName("SEGREGATED_COLOR")
    private String mSEGREGATED_COLOR;

    @SerializedName("ACCODE")
    private String mACCODE;
    @SerializedName("CLEINTSCHNAME")
    private String mCLEINTSCHNAME;
    /**
     * CURR_NAV is a String, unlike the Double amounts around it, so a caller needing its number
     * must parse it and handle non-numeric text.
     */
    @SerializedName("CURR_NAV")
    private String mCURRNAV;
    @SerializedName("DIVP")
    private Double mDIVP;
    @SerializedName("DIVR")
    private Double mDIVR;
    @SerializedName("DIVREINVEST")
    private Double mDIVREINVEST;
    @SerializedName("gainAndLoss")
    private Double mGainAndLoss;
    /**
     * IS_PROFIT and SRNO are boxed Longs, so a value such as 1.5 under these keys makes Gson throw
     * a parse error rather than round it.
     */
    @SerializedName("IS_PROFIT")
    private Long mISPROFIT;
    @SerializedName("SCHCODE")
    private String mSCHCODE;
    @SerializedName("SCHDESC")
    private String mSCHDESC;
    @SerializedName("SRNO")
    private Long mSRNO;
    @SerializedName("SUBSHORTDESC")
    private String mSUBSHORTDESC;
    @SerializedName("TOTAL_AMT")
    private Double mTOTALAMT;
    @SerializedName("UNITRATE")
    private Double mUNITRATE;

    /**
     * Builds a per-scheme row; the parameter order does not follow the fields, with SCHNAME before
     * SUBDESC and SUBTYPE, so arguments must be matched by position, e.g. the ninth argument lands
     * in mSUBTYPE and the eleventh in mGRAND_CURVALUE.
     */
    public ReportList(Double ABSRETURN, Double AMOUNT, Double CURVALUE, String INVESTORNAME, Double NOOFUNIT, String SCHTYPE, String SCHNAME, String SUBDESC, String SUBTYPE, Double XIRR, Double GrandCurValue, long id, String isSegregated, String segColor) {
        mABSRETURN = ABSRETURN;
        mAMOUNT = AMOUNT;
        mCURVALUE = CURVALUE;
        mINVESTORNAME = INVESTORNAME;
        mNOOFUNIT = NOOFUNIT;
        mSCHTYPE = SCHTYPE;
        mSCHNAME = SCHNAME;
        mSUBTYPE = SUBTYPE;
        mSUBDESC = SUBDESC;
        mXIRR = XIRR;
        // The one GRAND_ field set here; every other GRAND_ field of a row built this way stays
        // null.
        mGRAND_CURVALUE = GrandCurValue;
        this.id = id;

        mISSEGREGATED = isSegregated;
        mSEGREGATED_COLOR = segColor;
    }

    /**
     * Builds a grand-total row: its first eight arguments go to the GRAND_ fields, not the
     * per-scheme fields of similar names, so getAMOUNT or getXIRR on such a row return null and
     * the getm-prefixed getters must be used.
     */
    public ReportList(Double AMOUNT, Double CURVALUE, Double NOOFUNIT, Double DIVP, Double DIVR, Double ABSRETURN, Double XIRR, Double gainandloss, long id, String segNote) {
        mGRAND_AMOUNT = AMOUNT;
        mGRAND_CURVALUE = CURVALUE;
        mGRAND_NO_OF_UNIT = NOOFUNIT;
        mGRAND_DIVP = DIVP;
        mGRAND_DIVR = DIVR;
        mGRAND_ABS_RETURN = ABSRETURN;
        mGRAND_XIRR = XIRR;
        mGRAND_GAIN_LOSS = gainandloss;
        this.id = id;

        // The segregation flag and color stay null on a total row; only the note is set.
        mSEGREGATED_NOTE = segNote;
    }

    public Double getABSRETURN() {
        return mABSRETURN;
    }

    public String getACCODE() {
        return mACCODE;
    }

    public Double getAMOUNT() {
        return mAMOUNT;
    }

    public Double getAnnRetTotal() {
        return mAnnRetTotal;
    }

    public Double getAnnRetTotal1() {
        return mAnnRetTotal1;
    }

    public String getCLEINTSCHNAME() {
        return mCLEINTSCHNAME;
    }

    public String getCURRNAV() {
        return mCURRNAV;
    }

    public Double getCURVALUE() {
        return mCURVALUE;
    }

    public Double getDIVP() {
        return mDIVP;
    }

    public Double getDIVR() {
        return mDIVR;
    }

    public Double getDIVREINVEST() {
        return mDIVREINVEST;
    }

    public Double getGainAndLoss() {
        return mGainAndLoss;
    }

    public String getINVESTORNAME() {
        return mINVESTORNAME;
    }

    public Long getISPROFIT() {
        return mISPROFIT;
    }

    /**
     * Returns the id from a constructor, setId or a JSON id key, and 0 for a parsed row without
     * that key.
     */
    public long getId() {
        return id;
    }

    public Double getNOOFUNIT() {
        return mNOOFUNIT;
    }

    public String getSCHCODE() {
        return mSCHCODE;
    }

    public String getSCHDESC() {
        return mSCHDESC;
    }

    public String getSCHNAME() {
        return mSCHNAME;
    }

    public String getSCHTYPE() {
        return mSCHTYPE;
    }

    public Long getSRNO() {
        return mSRNO;
    }

    public String getSUBDESC() {
        return mSUBDESC;
    }

    public String getSUBSHORTDESC() {
        return mSUBSHORTDESC;
    }

    public String getSUBTYPE() {
        return mSUBTYPE;
    }

    public Double getTOTALAMT() {
        return mTOTALAMT;
    }

    public Double getUNITRATE() {
        return mUNITRATE;
    }

    public Double getXIRR() {
        return mXIRR;
    }

    /**
     * On a row from the first constructor every one of these grand getters except
     * getmGRAND_CURVALUE returns null unless a setter filled it later.
     */
    public Double getmGRAND_ABS_RETURN() {
        return mGRAND_ABS_RETURN;
    }

    public Double getmGRAND_AMOUNT() {
        return mGRAND_AMOUNT;
    }

    public Double getmGRAND_CURVALUE() {
        return mGRAND_CURVALUE;
    }

    public Double getmGRAND_DIVP() {
        return mGRAND_DIVP;
    }

    public Double getmGRAND_DIVR() {
        return mGRAND_DIVR;
    }

    public Double getmGRAND_GAIN_LOSS() {
        return mGRAND_GAIN_LOSS;
    }

    public Double getmGRAND_NO_OF_UNIT() {
        return mGRAND_NO_OF_UNIT;
    }

    public Double getmGRAND_XIRR() {
        return mGRAND_XIRR;
    }

    /**
     * The segregation values come back as stored text; no flag value or color is interpreted here.
     */
    public String getmISSEGREGATED() {
        return mISSEGREGATED;
    }

    public String getmSEGREGATED_COLOR() {
        return mSEGREGATED_COLOR;
    }

    public String getmSEGREGATED_NOTE() {
        return mSEGREGATED_NOTE;
    }

    public void setABSRETURN(Double ABSRETURN) {
        mABSRETURN = ABSRETURN;
    }

    public void setACCODE(String ACCODE) {
        mACCODE = ACCODE;
    }

    public void setAMOUNT(Double AMOUNT) {
        mAMOUNT = AMOUNT;
    }

    public void setAnnRetTotal(Double annRetTotal) {
        mAnnRetTotal = annRetTotal;
    }

    public void setAnnRetTotal1(Double annRetTotal1) {
        mAnnRetTotal1 = annRetTotal1;
    }

    public void setCLEINTSCHNAME(String CLEINTSCHNAME) {
        mCLEINTSCHNAME = CLEINTSCHNAME;
    }

    public void setCURRNAV(String CURRNAV) {
        mCURRNAV = CURRNAV;
    }

    public void setCURVALUE(Double CURVALUE) {
        mCURVALUE = CURVALUE;
    }

    public void setDIVP(Double DIVP) {
        mDIVP = DIVP;
    }

    public void setDIVR(Double DIVR) {
        mDIVR = DIVR;
    }

    public void setDIVREINVEST(Double DIVREINVEST) {
        mDIVREINVEST = DIVREINVEST;
    }

    public void setGainAndLoss(Double gainAndLoss) {
        mGainAndLoss = gainAndLoss;
    }

    public void setINVESTORNAME(String INVESTORNAME) {
        mINVESTORNAME = INVESTORNAME;
    }

    public void setISPROFIT(Long ISPROFIT) {
        mISPROFIT = ISPROFIT;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNOOFUNIT(Double NOOFUNIT) {
        mNOOFUNIT = NOOFUNIT;
    }

    public void setSCHCODE(String SCHCODE) {
        mSCHCODE = SCHCODE;
    }

    public void setSCHDESC(String SCHDESC) {
        mSCHDESC = SCHDESC;
    }

    public void setSCHNAME(String SCHNAME) {
        mSCHNAME = SCHNAME;
    }

    public void setSCHTYPE(String SCHTYPE) {
        mSCHTYPE = SCHTYPE;
    }

    public void setSRNO(Long SRNO) {
        mSRNO = SRNO;
    }

    public void setSUBDESC(String SUBDESC) {
        mSUBDESC = SUBDESC;
    }

    public void setSUBSHORTDESC(String SUBSHORTDESC) {
        mSUBSHORTDESC = SUBSHORTDESC;
    }

    public void setSUBTYPE(String SUBTYPE) {
        mSUBTYPE = SUBTYPE;
    }

    public void setTOTALAMT(Double TOTALAMT) {
        mTOTALAMT = TOTALAMT;
    }

    public void setUNITRATE(Double UNITRATE) {
        mUNITRATE = UNITRATE;
    }

    public void setXIRR(Double XIRR) {
        mXIRR = XIRR;
    }

    /**
     * Nothing stops GRAND_ setters being called on a per-scheme row, so one object can end up
     * holding both kinds of fields.
     */
    public void setmGRAND_ABS_RETURN(Double GRAND_ABS_RETURN) {
        mGRAND_ABS_RETURN = GRAND_ABS_RETURN;
    }

    public void setmGRAND_AMOUNT(Double GRAND_AMOUNT) {
        mGRAND_AMOUNT = GRAND_AMOUNT;
    }

    public void setmGRAND_CURVALUE(Double GRAND_CURVALUE) {
        mGRAND_CURVALUE = GRAND_CURVALUE;
    }

    public void setmGRAND_DIVP(Double GRAND_DIVP) {
        mGRAND_DIVP = GRAND_DIVP;
    }

    public void setmGRAND_DIVR(Double GRAND_DIVR) {
        mGRAND_DIVR = GRAND_DIVR;
    }

    public void setmGRAND_GAIN_LOSS(Double GRAND_GAIN_LOSS) {
        mGRAND_GAIN_LOSS = GRAND_GAIN_LOSS;
    }

    public void setmGRAND_NO_OF_UNIT(Double GRAND_NO_OF_UNIT) {
        mGRAND_NO_OF_UNIT = GRAND_NO_OF_UNIT;
    }

    public void setmGRAND_XIRR(Double GRAND_XIRR) {
        mGRAND_XIRR = GRAND_XIRR;
    }

    public void setmISSEGREGATED(String ISSEGREGATED) {
        mISSEGREGATED = ISSEGREGATED;
    }

    public void setmSEGREGATED_COLOR(String SEGREGATED_COLOR) {
        mSEGREGATED_COLOR = SEGREGATED_COLOR;
    }

    public void setmSEGREGATED_NOTE(String SEGREGATED_NOTE) {
        mSEGREGATED_NOTE = SEGREGATED_NOTE;
    }
}

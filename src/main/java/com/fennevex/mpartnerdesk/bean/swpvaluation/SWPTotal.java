/*
 * Holds eleven String totals with getters, setters and a toString for logging, and can be written
 * with Java object streams. Its field names repeat SwpDetail's INVAMT, ABSRETURN, CURRVALUE and
 * others with a GRAND_ prefix, but nothing here sums SwpDetail rows, so the totals hold only what
 * a caller sets and can disagree with the rows.
 */
package com.fennevex.mpartnerdesk.bean.swpvaluation;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a member changes it, and streams written before the change cannot be read back.
 */
public class SWPTotal implements Serializable{
    /**
     * Values are text, so joining two totals with + concatenates them: "100" + "50" gives "10050",
     * not 150, unless they are parsed to numbers first.
     */
    private String GRAND_INVAMT;

    private String GRAND_ABSRETURN;

    private String GRAND_CURRVALUE;

    private String GRAND_DIVP;

    private String GRAND_DIVR;

    private String GRAND_REDAMT;

    private String GRAND_TOTAL_AMT;

    private String GRAND_BALUNIT;

    private String GRAND_TOTAL_DATA;

    private String GRAND_CAGR;

    private String GRAND_INSTAMT;

    public String getGRAND_ABSRETURN() {
        return GRAND_ABSRETURN;
    }

    public String getGRAND_BALUNIT() {
        return GRAND_BALUNIT;
    }

    public String getGRAND_CAGR() {
        return GRAND_CAGR;
    }

    public String getGRAND_CURRVALUE() {
        return GRAND_CURRVALUE;
    }

    public String getGRAND_DIVP() {
        return GRAND_DIVP;
    }

    public String getGRAND_DIVR()
    {
        return GRAND_DIVR;
    }

    public String getGRAND_INSTAMT() {
        return GRAND_INSTAMT;
    }

    public String getGRAND_INVAMT() {
        return GRAND_INVAMT;
    }

    public String getGRAND_REDAMT() {
        return GRAND_REDAMT;
    }

    public String getGRAND_TOTAL_AMT() {
        return GRAND_TOTAL_AMT;
    }

    public String getGRAND_TOTAL_DATA() {
        return GRAND_TOTAL_DATA;
    }

    public void setGRAND_ABSRETURN(String GRAND_ABSRETURN) {
        this.GRAND_ABSRETURN = GRAND_ABSRETURN;
    }

    public void setGRAND_BALUNIT(String GRAND_BALUNIT) {
        this.GRAND_BALUNIT = GRAND_BALUNIT;
    }

    public void setGRAND_CAGR(String GRAND_CAGR) {
        this.GRAND_CAGR = GRAND_CAGR;
    }

    public void setGRAND_CURRVALUE(String GRAND_CURRVALUE) {
        this.GRAND_CURRVALUE = GRAND_CURRVALUE;
    }

    public void setGRAND_DIVP(String GRAND_DIVP) {
        this.GRAND_DIVP = GRAND_DIVP;
    }

    public void setGRAND_DIVR(String GRAND_DIVR) {
        this.GRAND_DIVR = GRAND_DIVR;
    }

    public void setGRAND_INSTAMT(String GRAND_INSTAMT) {
        this.GRAND_INSTAMT = GRAND_INSTAMT;
    }

    public void setGRAND_INVAMT(String GRAND_INVAMT) {
        this.GRAND_INVAMT = GRAND_INVAMT;
    }

    public void setGRAND_REDAMT(String GRAND_REDAMT) {
        this.GRAND_REDAMT = GRAND_REDAMT;
    }

    public void setGRAND_TOTAL_AMT(String GRAND_TOTAL_AMT) {
        this.GRAND_TOTAL_AMT = GRAND_TOTAL_AMT;
    }

    public void setGRAND_TOTAL_DATA(String GRAND_TOTAL_DATA) {
        this.GRAND_TOTAL_DATA = GRAND_TOTAL_DATA;
    }

    /**
     * String concatenation writes a null field as the text null, so a new instance prints
     * GRAND_INVAMT = null and likewise for the rest.
     */
    @Override
    public String toString() {
        return "SWPTotal [GRAND_INVAMT = " + GRAND_INVAMT + ", GRAND_ABSRETURN = " + GRAND_ABSRETURN + ", GRAND_CURRVALUE = " + GRAND_CURRVALUE + ", GRAND_DIVP = " + GRAND_DIVP + ", GRAND_DIVR = " + GRAND_DIVR + ", GRAND_REDAMT = " + GRAND_REDAMT + ", GRAND_TOTAL_AMT = " + GRAND_TOTAL_AMT + ", GRAND_BALUNIT = " + GRAND_BALUNIT + ", GRAND_TOTAL_DATA = " + GRAND_TOTAL_DATA + ", GRAND_CAGR = " + GRAND_CAGR + "]";
    }
}

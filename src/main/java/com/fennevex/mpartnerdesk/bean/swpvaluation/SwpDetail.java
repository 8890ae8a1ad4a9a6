/*
 * Holds one row of twenty-six String fields, each with a getter and setter that only read or write
 * it, plus a toString for logging. It is Serializable with no declared serialVersionUID, so Java
 * derives the version from the class shape, and any change to its members makes earlier written
 * streams unreadable. No field is parsed, checked or computed from another, so amounts, dates and
 * counts all pass through as raw text.
 */
package com.fennevex.mpartnerdesk.bean.swpvaluation;

import java.io.Serializable;

public class SwpDetail implements Serializable{

    /**
     * LATESTINSTDATE, STARTDATE, ENDDATE and CANCDATE are free text with no ordering enforced, so
     * an ENDDATE earlier than STARTDATE is stored without complaint.
     */
    private String LATESTINSTDATE;

    private String BALUNIT;

    private String INSTALL;

    /**
     * Amounts such as INSTAMT, INVAMT, REDAMT and CURRVALUE are Strings, so compareTo orders them
     * by characters: "900" sorts after "1000" because '9' follows '1'. Parse them before sorting
     * or summing.
     */
    private String INSTAMT;

    private String CURRVALUE;

    private String FREQ;

    /**
     * TOTAL is a separately stored value and is not derived from the amount fields here.
     */
    private String TOTAL;

    private String DIVR;

    private String SWPSTATUS;

    private String ENDDATE;

    private String CAGR;

    private String SCHNAME;

    private String CANCDATE;

    /**
     * UCC, ACCODE, SCHCODE and SWPNO are kept as Strings, which keeps a value such as "007" intact
     * where a numeric type would reduce it to 7.
     */
    private String UCC;

    private String NAME;

    /**
     * The class does not number rows, so a list of instances keeps whatever SRNO values were set,
     * duplicates included.
     */
    private String SRNO;

    private String REDAMT;

    private String DIVP;

    private String ACCODE;

    private String REMARKS;

    private String ABSRETURN;

    private String STARTDATE;

    private String SCHCODE;

    private String INVAMT;

    private String CURNAV;

    private String SWPNO;

    /**
     * Getters return the stored reference with no default, so a field that was never set or was
     * missing from the source yields null.
     */
    public String getABSRETURN ()
    {
        return ABSRETURN;
    }

    public String getACCODE ()
    {
        return ACCODE;
    }

    public String getBALUNIT ()
    {
        return BALUNIT;
    }

    public String getCAGR ()
    {
        return CAGR;
    }

    public String getCANCDATE ()
    {
        return CANCDATE;
    }

    public String getCURNAV ()
    {
        return CURNAV;
    }

    public String getCURRVALUE ()
    {
        return CURRVALUE;
    }

    public String getDIVP ()
    {
        return DIVP;
    }

    public String getDIVR ()
    {
        return DIVR;
    }

    public String getENDDATE ()
    {
        return ENDDATE;
    }

    public String getFREQ ()
    {
        return FREQ;
    }

    public String getINSTALL ()
    {
        return INSTALL;
    }

    public String getINSTAMT ()
    {
        return INSTAMT;
    }

    public String getINVAMT ()
    {
        return INVAMT;
    }

    public String getLATESTINSTDATE ()
    {
        return LATESTINSTDATE;
    }

    public String getNAME ()
    {
        return NAME;
    }

    public String getREDAMT ()
    {
        return REDAMT;
    }

    public String getREMARKS ()
    {
        return REMARKS;
    }

    public String getSCHCODE ()
    {
        return SCHCODE;
    }

    public String getSCHNAME ()
    {
        return SCHNAME;
    }

    public String getSRNO ()
    {
        return SRNO;
    }

    public String getSTARTDATE ()
    {
        return STARTDATE;
    }

    public String getSWPNO ()
    {
        return SWPNO;
    }

    public String getSWPSTATUS ()
    {
        return SWPSTATUS;
    }

    public String getTOTAL ()
    {
        return TOTAL;
    }

    public String getUCC ()
    {
        return UCC;
    }

    /**
     * Setters accept null and empty strings and overwrite any earlier value without checks.
     */
    public void setABSRETURN (String ABSRETURN)
    {
        this.ABSRETURN = ABSRETURN;
    }

    public void setACCODE (String ACCODE)
    {
        this.ACCODE = ACCODE;
    }

    public void setBALUNIT (String BALUNIT)
    {
        this.BALUNIT = BALUNIT;
    }

    public void setCAGR (String CAGR)
    {
        this.CAGR = CAGR;
    }

    public void setCANCDATE (String CANCDATE)
    {
        this.CANCDATE = CANCDATE;
    }

    public void setCURNAV (String CURNAV)
    {
        this.CURNAV = CURNAV;
    }

    public void setCURRVALUE (String CURRVALUE)
    {
        this.CURRVALUE = CURRVALUE;
    }

    public void setDIVP (String DIVP)
    {
        this.DIVP = DIVP;
    }

    public void setDIVR (String DIVR)
    {
        this.DIVR = DIVR;
    }

    public void setENDDATE (String ENDDATE)
    {
        this.ENDDATE = ENDDATE;
    }

    public void setFREQ (String FREQ)
    {
        this.FREQ = FREQ;
    }

    public void setINSTALL (String INSTALL)
    {
        this.INSTALL = INSTALL;
    }

    public void setINSTAMT (String INSTAMT)
    {
        this.INSTAMT = INSTAMT;
    }

    public void setINVAMT (String INVAMT)
    {
        this.INVAMT = INVAMT;
    }

    public void setLATESTINSTDATE (String LATESTINSTDATE)
    {
        this.LATESTINSTDATE = LATESTINSTDATE;
    }

    public void setNAME (String NAME)
    {
        this.NAME = NAME;
    }

    public void setREDAMT (String REDAMT)
    {
        this.REDAMT = REDAMT;
    }

    public void setREMARKS (String REMARKS)
    {
        this.REMARKS = REMARKS;
    }

    public void setSCHCODE (String SCHCODE)
    {
        this.SCHCODE = SCHCODE;
    }

    public void setSCHNAME (String SCHNAME)
    {
        this.SCHNAME = SCHNAME;
    }

    public void setSRNO (String SRNO)
    {
        this.SRNO = SRNO;
    }

    public void setSTARTDATE (String STARTDATE)
    {
        this.STARTDATE = STARTDATE;
    }

    public void setSWPNO (String SWPNO)
    {
        this.SWPNO = SWPNO;
    }

    public void setSWPSTATUS (String SWPSTATUS)
    {
        this.SWPSTATUS = SWPSTATUS;
    }

    public void setTOTAL (String TOTAL)
    {
        this.TOTAL = TOTAL;
    }

    public void setUCC (String UCC)
    {
        this.UCC = UCC;
    }

    /**
     * Fields appear in toString in an order unlike their declaration, and a null field prints as
     * the text null through string concatenation.
     */
    @Override
    public String toString()
    {
        return "SWPDetail [TOTAL = "+TOTAL+", DIVR = "+DIVR+", INSTALL = "+INSTALL+", STARTDATE = "+STARTDATE+", CURNAV = "+CURNAV+", CURRVALUE = "+CURRVALUE+", BALUNIT = "+BALUNIT+", REDAMT = "+REDAMT+", NAME = "+NAME+", ENDDATE = "+ENDDATE+", INVAMT = "+INVAMT+", UCC = "+UCC+", ABSRETURN = "+ABSRETURN+", CAGR = "+CAGR+", SCHNAME = "+SCHNAME+", SWPSTATUS = "+SWPSTATUS+", LATESTINSTDATE = "+LATESTINSTDATE+", SWPNO = "+SWPNO+", FREQ = "+FREQ+", INSTAMT = "+INSTAMT+", DIVP = "+DIVP+"]";
    }

}

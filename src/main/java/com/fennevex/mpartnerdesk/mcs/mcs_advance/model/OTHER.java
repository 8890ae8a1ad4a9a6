/*
 * Gson-mapped entry of MF's OTHER list, with twelve fields read from upper-case JSON keys such as
 * DISPLAY_DATE, FILE_NAME and MCS_ID. Each field has a getter and a setter that pass the value
 * through unchanged. Dates and file details stay as raw strings, and nothing here parses or
 * validates them. The implicit no-argument constructor leaves every field null until Gson or a
 * setter fills it.
 */
package com.fennevex.mpartnerdesk.mcs.mcs_advance.model;

import com.google.gson.annotations.SerializedName;

public class OTHER {


    @SerializedName("DISPLAY_DATE")
    private String mDISPLAYDATE;
    @SerializedName("DISPLAY_DATEOLD")
    private String mDISPLAYDATEOLD;
    @SerializedName("FILE_NAME")
    private String mFILENAME;
    @SerializedName("FILE_TYPE")
    private String mFILETYPE;
    /**
     * Gson reads ID with its long reader, which also accepts a quoted string of digits. A
     * fractional or non-numeric value makes the whole parse fail, and a missing key leaves the
     * field null.
     */
    @SerializedName("ID")
    private Long mID;
    @SerializedName("MCS_ID")
    private String mMCSID;
    @SerializedName("NJBRCODE")
    private String mNJBRCODE;
    @SerializedName("PRODUCT_TYPE")
    private String mPRODUCTTYPE;
    @SerializedName("SUB_CATEGORY")
    private String mSUBCATEGORY;
    @SerializedName("THUMBNAIL")
    private String mTHUMBNAIL;
    @SerializedName("TITLE")
    private String mTITLE;
    @SerializedName("URL")
    private String mURL;

    public String getDISPLAYDATE()
    {
        return mDISPLAYDATE;
    }

    public void setDISPLAYDATE(String mDISPLAYDATE)
    {
        // The parameter has the same name as the field, so this. is what makes the assignment
        // reach the field. Without it the parameter would be assigned to itself and the field
        // would stay unchanged.
        this.mDISPLAYDATE = mDISPLAYDATE;
    }

    public String getDISPLAYDATEOLD()
    {
        return mDISPLAYDATEOLD;
    }

    public void setDISPLAYDATEOLD(String mDISPLAYDATEOLD)
    {
        this.mDISPLAYDATEOLD = mDISPLAYDATEOLD;
    }

    public String getFILENAME()
    {
        return mFILENAME;
    }

    public void setFILENAME(String mFILENAME)
    {
        this.mFILENAME = mFILENAME;
    }

    public String getFILETYPE()
    {
        return mFILETYPE;
    }

    public void setFILETYPE(String mFILETYPE)
    {
        this.mFILETYPE = mFILETYPE;
    }

    public Long getID()
    {
        return mID;
    }

    public void setID(Long mID)
    {
        this.mID = mID;
    }

    public String getMCSID()
    {
        return mMCSID;
    }

    public void setMCSID(String mMCSID)
    {
        this.mMCSID = mMCSID;
    }

    public String getNJBRCODE()
    {
        return mNJBRCODE;
    }

    public void setNJBRCODE(String mNJBRCODE)
    {
        this.mNJBRCODE = mNJBRCODE;
    }

    public String getPRODUCTTYPE()
    {
        return mPRODUCTTYPE;
    }

    public void setPRODUCTTYPE(String mPRODUCTTYPE)
    {
        this.mPRODUCTTYPE = mPRODUCTTYPE;
    }

    public String getSUBCATEGORY()
    {
        return mSUBCATEGORY;
    }

    public void setSUBCATEGORY(String mSUBCATEGORY)
    {
        this.mSUBCATEGORY = mSUBCATEGORY;
    }

    public String getTHUMBNAIL()
    {
        return mTHUMBNAIL;
    }

    public void setTHUMBNAIL(String mTHUMBNAIL)
    {
        this.mTHUMBNAIL = mTHUMBNAIL;
    }

    public String getTITLE()
    {
        return mTITLE;
    }

    public void setTITLE(String mTITLE)
    {
        this.mTITLE = mTITLE;
    }

    public String getURL()
    {
        return mURL;
    }

    public void setURL(String mURL)
    {
        this.mURL = mURL;
    }

}

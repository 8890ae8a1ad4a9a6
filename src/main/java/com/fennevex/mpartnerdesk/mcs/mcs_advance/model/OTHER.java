package com.fennevex.mpartnerdesk.mcs.mcs_advance.model;

import c.c.c.a.c_2;

/**
 * OTHER, QUTO and VIDEO share the same twelve keys. A change to one key is not carried to the
 * other two.
 */
public class OTHER {


    @c_2("DISPLAY_DATE")
    private String mDISPLAYDATE;
    /**
     * The key joins DISPLAY_ and DATEOLD with no underscore between DATE and OLD. Keys must be
     * matched exactly, not inferred from the field name.
     */
    @c_2("DISPLAY_DATEOLD")
    private String mDISPLAYDATEOLD;
    @c_2("FILE_NAME")
    private String mFILENAME;
    @c_2("FILE_TYPE")
    private String mFILETYPE;
    /**
     * The ID is a boxed Long, so a missing value stays null. Unboxing it then throws a
     * NullPointerException.
     */
    @c_2("ID")
    private Long mID;
    @c_2("MCS_ID")
    private String mMCSID;
    @c_2("NJBRCODE")
    private String mNJBRCODE;
    @c_2("PRODUCT_TYPE")
    private String mPRODUCTTYPE;
    @c_2("SUB_CATEGORY")
    private String mSUBCATEGORY;
    @c_2("THUMBNAIL")
    private String mTHUMBNAIL;
    @c_2("TITLE")
    private String mTITLE;
    @c_2("URL")
    private String mURL;

    public String getDISPLAYDATE()
    {
        return mDISPLAYDATE;
    }

    /**
     * Each setter parameter has the same name as its field. The this. prefix is what stores the
     * value, and without it the parameter would only be assigned to itself.
     */
    public void setDISPLAYDATE(String mDISPLAYDATE)
    {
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

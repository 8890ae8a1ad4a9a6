/*
 * Plain holder for one content entry with twelve values: two dates, file name and type, a numeric
 * ID, the MCSID and NJBRCODE strings, product type, subcategory, thumbnail, title and URL. Each
 * getter and setter stores or returns the value unchanged, with no checks. OTHER, QUTO and VIDEO
 * have the same fields, but this class carries no @SerializedName keys.
 */
package com.fennevex.mpartnerdesk.mcs.mcs_advance.model;

public class MfModel {

    /**
     * If Gson fills this class with its default naming, it looks for JSON keys spelled exactly as
     * the field names, prefix included, such as mDISPLAYDATE.
     */
    private String mDISPLAYDATE;
    private String mDISPLAYDATEOLD;
    private String mFILENAME;
    private String mFILETYPE;
    /**
     * ID is a boxed Long, so it can be null, and assigning getID() to a long then throws
     * NullPointerException.
     */
    private Long mID;
    private String mMCSID;
    private String mNJBRCODE;
    private String mPRODUCTTYPE;
    private String mSUBCATEGORY;
    private String mTHUMBNAIL;
    private String mTITLE;
    private String mURL;

    public String getDISPLAYDATE ()
    {
        return mDISPLAYDATE;
    }

    public void setDISPLAYDATE (String DISPLAYDATE)
    {
        this.mDISPLAYDATE = DISPLAYDATE;
    }

    public String getDISPLAYDATEOLD ()
    {
        return mDISPLAYDATEOLD;
    }

    public void setDISPLAYDATEOLD (String DISPLAYDATEOLD)
    {
        this.mDISPLAYDATEOLD = DISPLAYDATEOLD;
    }

    public String getFILENAME ()
    {
        return mFILENAME;
    }

    public void setFILENAME (String FILENAME)
    {
        this.mFILENAME = FILENAME;
    }

    public String getFILETYPE ()
    {
        return mFILETYPE;
    }

    public void setFILETYPE (String FILETYPE)
    {
        this.mFILETYPE = FILETYPE;
    }

    public Long getID ()
    {
        return mID;
    }

    public void setID (Long ID)
    {
        this.mID = ID;
    }

    public String getMCSID ()
    {
        return mMCSID;
    }

    public void setMCSID (String MCSID)
    {
        this.mMCSID = MCSID;
    }

    public String getNJBRCODE ()
    {
        return mNJBRCODE;
    }

    public void setNJBRCODE (String NJBRCODE)
    {
        this.mNJBRCODE = NJBRCODE;
    }

    public String getPRODUCTTYPE ()
    {
        return mPRODUCTTYPE;
    }

    public void setPRODUCTTYPE (String PRODUCTTYPE)
    {
        this.mPRODUCTTYPE = PRODUCTTYPE;
    }

    public String getSUBCATEGORY ()
    {
        return mSUBCATEGORY;
    }

    public void setSUBCATEGORY (String SUBCATEGORY)
    {
        this.mSUBCATEGORY = SUBCATEGORY;
    }

    public String getTHUMBNAIL ()
    {
        return mTHUMBNAIL;
    }

    public void setTHUMBNAIL (String THUMBNAIL)
    {
        this.mTHUMBNAIL = THUMBNAIL;
    }

    public String getTITLE ()
    {
        return mTITLE;
    }

    public void setTITLE (String TITLE)
    {
        this.mTITLE = TITLE;
    }

    public String getURL ()
    {
        return mURL;
    }

    public void setURL (String URL)
    {
        this.mURL = URL;
    }

}

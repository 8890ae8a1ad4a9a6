/*
 * Gson-mapped entry of MF's VIDEO list, with the same twelve JSON keys as OTHER and QUTO. It only
 * stores values: getters and setters pass them through as given, and any field whose key is
 * missing stays null. Changing a @SerializedName string changes which JSON key fills the field,
 * while renaming the Java field alone leaves the mapping as it is.
 */
package com.fennevex.mpartnerdesk.mcs.mcs_advance.model;

import com.google.gson.annotations.SerializedName;

public class VIDEO {

    @SerializedName("DISPLAY_DATE")
    private String mDISPLAYDATE;
    @SerializedName("DISPLAY_DATEOLD")
    private String mDISPLAYDATEOLD;
    @SerializedName("FILE_NAME")
    private String mFILENAME;
    @SerializedName("FILE_TYPE")
    private String mFILETYPE;
    /**
     * Gson's long reader turns both 42 and "42" into 42, while 4.2 or non-numeric text makes the
     * parse fail.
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
    /**
     * URL and THUMBNAIL are stored as given, with no check that they form a valid address.
     */
    @SerializedName("URL")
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

    /**
     * The setter keeps the reference it receives, so a null is accepted here and later returned by
     * getURL.
     */
    public void setURL (String URL)
    {
        this.mURL = URL;
    }
}

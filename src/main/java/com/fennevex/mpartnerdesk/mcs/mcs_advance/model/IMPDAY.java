/*
 * Holds one JSON entry with the same keyed fields as FESTIVE but no nested image list, exposed
 * only through getters and setters. Unlike its sibling models it does not implement Parcelable, so
 * it cannot be written into a Parcel directly.
 */
package com.fennevex.mpartnerdesk.mcs.mcs_advance.model;

import com.google.gson.annotations.SerializedName;

public class IMPDAY {



    /**
     * Each SerializedName gives the JSON key Gson reads into the field, so renaming a Java field
     * is harmless but changing the string stops that key from being read.
     */
    @SerializedName("DISPLAY_DATE")
    private String mDISPLAYDATE;
    @SerializedName("DISPLAY_DATEOLD")
    private String mDISPLAYDATEOLD;
    @SerializedName("FILE_NAME")
    private String mFILENAME;
    @SerializedName("FILE_TYPE")
    private String mFILETYPE;
    /**
     * A Long rather than long so an entry without an ID key keeps null instead of 0.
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



    /**
     * Dates are kept as the raw strings from the JSON, with no parsing.
     */
    public String getDISPLAYDATE() {
        return mDISPLAYDATE;
    }

    public void setDISPLAYDATE(String dISPLAYDATE) {
        this.mDISPLAYDATE = dISPLAYDATE;
    }

    public String getDISPLAYDATEOLD() {
        return mDISPLAYDATEOLD;
    }

    public void setDISPLAYDATEOLD(String dISPLAYDATEOLD) {
        this.mDISPLAYDATEOLD = dISPLAYDATEOLD;
    }

    public String getFILENAME() {
        return mFILENAME;
    }

    public void setFILENAME(String fILENAME) {
        this.mFILENAME = fILENAME;
    }

    public String getFILETYPE() {
        return mFILETYPE;
    }

    public void setFILETYPE(String fILETYPE) {
        this.mFILETYPE = fILETYPE;
    }

    /**
     * Returns null for entries that had no ID, so callers must check before unboxing.
     */
    public Long getID() {
        return mID;
    }

    public void setID(Long iD) {
        this.mID = iD;
    }

    public String getMCSID() {
        return mMCSID;
    }

    public void setMCSID(String mCSID) {
        this.mMCSID = mCSID;
    }

    public String getNJBRCODE() {
        return mNJBRCODE;
    }

    public void setNJBRCODE(String nJBRCODE) {
        this.mNJBRCODE = nJBRCODE;
    }

    public String getPRODUCTTYPE() {
        return mPRODUCTTYPE;
    }

    public void setPRODUCTTYPE(String pRODUCTTYPE) {
        this.mPRODUCTTYPE = pRODUCTTYPE;
    }

    public String getSUBCATEGORY() {
        return mSUBCATEGORY;
    }

    public void setSUBCATEGORY(String sUBCATEGORY) {
        this.mSUBCATEGORY = sUBCATEGORY;
    }

    public String getTHUMBNAIL() {
        return mTHUMBNAIL;
    }

    public void setTHUMBNAIL(String tHUMBNAIL) {
        this.mTHUMBNAIL = tHUMBNAIL;
    }

    public String getTITLE() {
        return mTITLE;
    }

    public void setTITLE(String TITLE) {
        this.mTITLE = TITLE;
    }

    /**
     * Null when the URL key was absent; each getter here returns whatever Gson set, with no
     * default.
     */
    public String getURL() {
        return mURL;
    }

    public void setURL(String uRL) {
        this.mURL = uRL;
    }


}

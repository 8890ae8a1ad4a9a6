/*
 * Models one festive content entry read from JSON by Gson, with string fields, an optional numeric
 * ID and a nested list of IMAGE entries, and lets Android rebuild it from a Parcel through
 * CREATOR. The nullable ID needs a presence byte in the parcel, and the IMAGE list is handed off
 * to IMAGE's own parcel code, which in turn carries each image's CLIENT list.
 */
package com.fennevex.mpartnerdesk.mcs.mcs_advance.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parcelable item. The constructor and writeToParcel must list the fields in the same order: four
 * strings, the ID flag, seven strings, then the IMAGE list.
 */
public class FESTIVE implements Parcelable {

    /**
     * Used only by CREATOR; each read takes the next value from the parcel, so one missing or
     * extra read shifts every field after it.
     */
    protected FESTIVE(Parcel in) {
        mDISPLAYDATE = in.readString();
        mDISPLAYDATEOLD = in.readString();
        mFILENAME = in.readString();
        mFILETYPE = in.readString();
        // For example ID 42 is written as byte 1 then long 42 and reads back as 42, while a null
        // ID writes only byte 0 and reads back as null.
        if (in.readByte() == 0) {
            mID = null;
        } else {
            mID = in.readLong();
        }
        mMCSID = in.readString();
        mNJBRCODE = in.readString();
        mPRODUCTTYPE = in.readString();
        mSUBCATEGORY = in.readString();
        mTHUMBNAIL = in.readString();
        mTITLE = in.readString();
        mURL = in.readString();
        // Rebuilds the list with IMAGE.CREATOR to match writeTypedList; a null list is written as
        // a count of -1 and comes back null, not empty.
        mIMAGE = in.createTypedArrayList(IMAGE.CREATOR);
    }

    @SerializedName("IMAGE")
    private List<IMAGE> mIMAGE;
    @SerializedName("DISPLAY_DATE")
    private String mDISPLAYDATE;

    @SerializedName("DISPLAY_DATEOLD")
    private String mDISPLAYDATEOLD;
    @SerializedName("FILE_NAME")
    private String mFILENAME;
    @SerializedName("FILE_TYPE")
    private String mFILETYPE;
    /**
     * Boxed so a missing ID key stays null after Gson parsing rather than becoming 0.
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
     * Android finds this static field by name when unparceling, and INSURANCE passes it to
     * createTypedArrayList for its FESTIVE list.
     */
    public static final Creator<FESTIVE> CREATOR = new Creator<FESTIVE>() {
        @Override
        public FESTIVE createFromParcel(Parcel in) {
            return new FESTIVE(in);
        }

        @Override
        public FESTIVE[] newArray(int size) {
            return new FESTIVE[size];
        }
    };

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
     * Can return null, so callers must check before unboxing to long.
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

    public String getURL() {
        return mURL;
    }

    public void setURL(String uRL) {
        this.mURL = uRL;
    }


    /**
     * Null when the IMAGE key was absent, since this field has no default list.
     */
    public List<IMAGE> getIMAGE() {
        return mIMAGE;
    }

    public void setIMAGE(List<IMAGE> mIMAGE) {
        this.mIMAGE = mIMAGE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mDISPLAYDATE);
        parcel.writeString(mDISPLAYDATEOLD);
        parcel.writeString(mFILENAME);
        parcel.writeString(mFILETYPE);
        // writeLong cannot hold null, hence the flag byte ahead of the value.
        if (mID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(mID);
        }
        parcel.writeString(mMCSID);
        parcel.writeString(mNJBRCODE);
        parcel.writeString(mPRODUCTTYPE);
        parcel.writeString(mSUBCATEGORY);
        parcel.writeString(mTHUMBNAIL);
        parcel.writeString(mTITLE);
        parcel.writeString(mURL);
        parcel.writeTypedList(mIMAGE);
    }
}

/*
 * Models one image entry read from JSON by Gson, with the same fields as FESTIVE plus a
 * MASTER_IMAGE string and a nested CLIENT list in place of an image list, and makes it Parcelable
 * so FESTIVE can carry a list of them. The parcel order is four strings, an ID presence byte with
 * an optional long, eight strings ending with MASTER_IMAGE, TITLE and URL, then the CLIENT list,
 * and the constructor and writeToParcel must keep it identical.
 */
package com.fennevex.mpartnerdesk.mcs.mcs_advance.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IMAGE implements Parcelable {

    /**
     * Called only through CREATOR, including when FESTIVE rebuilds its IMAGE list.
     */
    protected IMAGE(Parcel in) {
        mDISPLAYDATE = in.readString();
        mDISPLAYDATEOLD = in.readString();
        mFILENAME = in.readString();
        mFILETYPE = in.readString();
        // A zero byte means no ID was written; any other value is followed by the long, so ID 7
        // arrives as byte 1 then 7.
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
        // MASTER_IMAGE sits between THUMBNAIL and TITLE in both directions; for example, writing
        // it after URL while still reading it here would give it TITLE's text and give TITLE the
        // URL.
        mMASTER_IMAGE = in.readString();
        mTITLE = in.readString();
        mURL = in.readString();
        // Uses CLIENT.CREATOR to pair with writeTypedList; a null list round-trips as null rather
        // than an empty list.
        mCLIENT = in.createTypedArrayList(CLIENT.CREATOR);
    }

    @SerializedName("CLIENT")
    private List<CLIENT> mCLIENT;
    @SerializedName("DISPLAY_DATE")
    private String mDISPLAYDATE;
    @SerializedName("DISPLAY_DATEOLD")
    private String mDISPLAYDATEOLD;
    @SerializedName("FILE_NAME")
    private String mFILENAME;
    @SerializedName("FILE_TYPE")
    private String mFILETYPE;
    /**
     * Boxed Long so an absent ID key stays null instead of 0.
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

    @SerializedName("MASTER_IMAGE")
    private String mMASTER_IMAGE;

    @SerializedName("TITLE")
    private String mTITLE;
    @SerializedName("URL")
    private String mURL;


    /**
     * Looked up by Android through this exact static name, and passed by FESTIVE to
     * createTypedArrayList.
     */
    public static final Creator<IMAGE> CREATOR = new Creator<IMAGE>() {
        @Override
        public IMAGE createFromParcel(Parcel in) {
            return new IMAGE(in);
        }

        @Override
        public IMAGE[] newArray(int size) {
            return new IMAGE[size];
        }
    };

    /**
     * Null when the CLIENT key was missing from the JSON, since the field has no default.
     */
    public List<CLIENT> getCLIENT() {
        return mCLIENT;
    }

    public void setCLIENT(List<CLIENT> cLIENT) {
        this.mCLIENT = cLIENT;
    }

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
     * May be null; check before unboxing.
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


    public String getMASTER_IMAGE() {
        return mMASTER_IMAGE;
    }

    public void setMASTER_IMAGE(String MASTER_IMAGE) {
        this.mMASTER_IMAGE = MASTER_IMAGE;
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
        // A presence byte precedes the ID because writeLong has no null form.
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
        parcel.writeString(mMASTER_IMAGE);
        parcel.writeString(mTITLE);
        parcel.writeString(mURL);
        parcel.writeTypedList(mCLIENT);
    }
}

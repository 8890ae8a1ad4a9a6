/*
 * Groups six typed lists of content entries read from one JSON object, keyed IMAGE, FESTIVE,
 * IMP_DAY, OTHER, QUOTES and VIDEO. Only the FESTIVE list goes through a Parcel: writeToParcel
 * writes it alone and the parcel constructor reads it alone, so a rebuilt object holds empty lists
 * for the other five.
 */
package com.fennevex.mpartnerdesk.mcs.mcs_advance.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class INSURANCE implements Parcelable {

    /**
     * Field initializers run before this body, so the five lists not read here start as empty
     * ArrayLists and mFESTIVE's default is replaced by the parcel's list.
     */
    protected INSURANCE(Parcel in) {
        mFESTIVE = in.createTypedArrayList(FESTIVE.CREATOR);
    }

    /**
     * Each list starts empty so getters return an empty list rather than null, unless a setter or
     * parsing stores null.
     */
    @SerializedName("IMAGE")
    private List<IMAGE> mIMAGE = new ArrayList<>();
    @SerializedName("FESTIVE")
    private List<FESTIVE> mFESTIVE = new ArrayList<>();
    @SerializedName("IMP_DAY")
    private List<IMPDAY> mIMPDAY = new ArrayList<>();
    @SerializedName("OTHER")
    private List<OTHER> mOTHER = new ArrayList<>();
    @SerializedName("QUOTES")
    private List<QUTO> mQUTOES = new ArrayList<>();
    @SerializedName("VIDEO")
    private List<VIDEO> mVIDEO = new ArrayList<>();

    public static final Creator<INSURANCE> CREATOR = new Creator<INSURANCE>() {
        @Override
        public INSURANCE createFromParcel(Parcel in) {
            return new INSURANCE(in);
        }

        @Override
        public INSURANCE[] newArray(int size) {
            return new INSURANCE[size];
        }
    };

    public List<IMAGE> getIMAGE() {
        return mIMAGE;
    }

    public void setIMAGE(List<IMAGE> mIMAGE) {
        this.mIMAGE = mIMAGE;
    }


    public List<FESTIVE> getFESTIVE() {
        return mFESTIVE;
    }

    public void setFESTIVE(List<FESTIVE> mFESTIVE) {
        this.mFESTIVE = mFESTIVE;
    }

    public List<IMPDAY> getIMPDAY() {
        return mIMPDAY;
    }

    public void setIMPDAY(List<IMPDAY> mIMPDAY) {
        this.mIMPDAY = mIMPDAY;
    }

    public List<OTHER> getOTHER() {
        return mOTHER;
    }

    public void setOTHER(List<OTHER> mOTHER) {
        this.mOTHER = mOTHER;
    }

    public List<QUTO> getQUTOES() {
        return mQUTOES;
    }

    public void setQUTOES(List<QUTO> mQUTOES) {
        this.mQUTOES = mQUTOES;
    }

    public List<VIDEO> getVIDEO() {
        return mVIDEO;
    }

    public void setVIDEO(List<VIDEO> mVIDEO) {
        this.mVIDEO = mVIDEO;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay paired with the single read in INSURANCE(Parcel); adding another list here
        // needs a matching read there in the same order.
        parcel.writeTypedList(mFESTIVE);
    }
}

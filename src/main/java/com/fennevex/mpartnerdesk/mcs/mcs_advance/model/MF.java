/*
 * Gson-mapped container that splits one JSON object into six typed lists, one for each of the keys
 * IMAGE, FESTIVE, IMP_DAY, OTHER, QUOTES and VIDEO. McsMainResponseModel reaches it through its MF
 * key. The getters hand back the stored list objects themselves, so a caller that adds or removes
 * items changes this object's contents.
 */
package com.fennevex.mpartnerdesk.mcs.mcs_advance.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MF implements Parcelable {
    /**
     * Each list starts empty. MF has a no-argument constructor, so when Gson builds it and a key
     * is absent, the getter returns an empty list rather than null.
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

    public List<FESTIVE> getFESTIVE() {
        return mFESTIVE;
    }

    public List<IMAGE> getIMAGE() {
        return mIMAGE;
    }

    public List<IMPDAY> getIMPDAY() {
        return mIMPDAY;
    }

    public List<OTHER> getOTHER() {
        return mOTHER;
    }

    public List<QUTO> getQUTOES() {
        return mQUTOES;
    }

    public List<VIDEO> getVIDEO() {
        return mVIDEO;
    }

    /**
     * Setters replace the whole list reference with no copy and no null check, so a null passed
     * here is what the getter then returns.
     */
    public void setFESTIVE(List<FESTIVE> FESTIVE) {
        this.mFESTIVE = FESTIVE;
    }

    public void setIMAGE(List<IMAGE> IMAGE) {
        this.mIMAGE = IMAGE;
    }

    public void setIMPDAY(List<IMPDAY> IMPDAY) {
        this.mIMPDAY = IMPDAY;
    }

    public void setOTHER(List<OTHER> OTHER) {
        this.mOTHER = OTHER;
    }

    public void setQUTOES(List<QUTO> QUOTES) {
        this.mQUTOES = QUOTES;
    }

    public void setVIDEO(List<VIDEO> VIDEO) {
        this.mVIDEO = VIDEO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public static final Creator<MF> CREATOR = new Creator<MF>() {
        @Override
        public MF createFromParcel(Parcel source) {
            return new MF();
        }

        @Override
        public MF[] newArray(int size) {
            return new MF[size];
        }
    };
}

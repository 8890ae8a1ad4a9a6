/*
 * Top-level response model that Gson fills from the keys MF, INSURANCE, FESTIVE, menu and
 * thumbnailurl. It can be written to an Android Parcel and rebuilt from one. Fields have no
 * initial values, so any key absent from the JSON stays null.
 */
package com.fennevex.mpartnerdesk.mcs.mcs_advance.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class McsMainResponseModel implements Parcelable{

    @SerializedName("MF")
    private MF mMF;

    @SerializedName("INSURANCE")
    private INSURANCE mINSURANCE;

    @SerializedName("FESTIVE")
    private FESTIVE mFESTIVE;

    @SerializedName("menu")
    private List<String> mMenu;

    @SerializedName("thumbnailurl")
    private String mThumbnailurl;

    /**
     * This reads in the same order writeToParcel writes: the string list, the string, then MF,
     * INSURANCE and FESTIVE. A change to either method must keep the two in step.
     */
    protected McsMainResponseModel(Parcel in) {
        // A list that writeStringList wrote as null comes back as null here, not as an empty list.
        mMenu = in.createStringArrayList();
        mThumbnailurl = in.readString();
        // readParcelable needs each nested type's class loader to find its CREATOR, and a null
        // written by writeParcelable is read back as null.
        mMF = in.readParcelable(MF.class.getClassLoader());
        mINSURANCE = in.readParcelable(INSURANCE.class.getClassLoader());
        mFESTIVE = in.readParcelable(FESTIVE.class.getClassLoader());
    }

    public static final Creator<McsMainResponseModel> CREATOR = new Creator<McsMainResponseModel>() {
        @Override
        public McsMainResponseModel createFromParcel(Parcel in) {
            return new McsMainResponseModel(in);
        }

        @Override
        public McsMainResponseModel[] newArray(int size) {
            return new McsMainResponseModel[size];
        }
    };

    public FESTIVE getFESTIVE() {
        return mFESTIVE;
    }

    public INSURANCE getINSURANCE() {
        return mINSURANCE;
    }

    public MF getMF() {
        return mMF;
    }

    public List<String> getMenu() {
        return mMenu;
    }

    public String getThumbnailurl() {
        return mThumbnailurl;
    }

    public void setFESTIVE(FESTIVE FESTIVE) {
        this.mFESTIVE = FESTIVE;
    }

    public void setINSURANCE(INSURANCE INSURANCE) {
        this.mINSURANCE = INSURANCE;
    }

    public void setMF(MF MF) {
        this.mMF = MF;
    }

    public void setMenu(List<String> Menu) {
        this.mMenu = Menu;
    }

    public void setThumbnailurl(String thumbnailurl) {
        this.mThumbnailurl = thumbnailurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(mMenu);
        parcel.writeString(mThumbnailurl);
        // writeParcelable records the nested object's class name before its data and passes the
        // flags on, so each nested type's own writeToParcel decides what of it survives the trip.
        parcel.writeParcelable(mMF, i);
        parcel.writeParcelable(mINSURANCE, i);
        parcel.writeParcelable(mFESTIVE, i);
    }
}

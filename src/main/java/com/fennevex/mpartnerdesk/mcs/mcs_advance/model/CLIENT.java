/*
 * Holds a name and URL string pair, tagged with the NAME and URL JSON keys for Gson, and makes it
 * Parcelable so lists of it can travel inside IMAGE objects.
 */
package com.fennevex.mpartnerdesk.mcs.mcs_advance.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CLIENT implements Parcelable {

    /**
     * Reads NAME then URL, the same order writeToParcel writes them; swapping either side would
     * swap the two values.
     */
    protected CLIENT(Parcel in) {
        NAME = in.readString();
        URL = in.readString();
    }
    @SerializedName("NAME")
    private String NAME;
    @SerializedName("URL")
    private String URL;

    public static final Creator<CLIENT> CREATOR = new Creator<CLIENT>() {
        @Override
        public CLIENT createFromParcel(Parcel in) {
            return new CLIENT(in);
        }

        @Override
        public CLIENT[] newArray(int size) {
            return new CLIENT[size];
        }
    };

    public String getNAME ()
    {
        return NAME;
    }

    public String getURL ()
    {
        return URL;
    }

    public void setNAME (String NAME)
    {
        this.NAME = NAME;
    }

    public void setURL (String URL)
    {
        this.URL = URL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(NAME);
        parcel.writeString(URL);
    }
}

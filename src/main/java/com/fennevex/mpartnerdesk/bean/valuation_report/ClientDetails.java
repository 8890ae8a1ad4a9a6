/*
 * Holds the client contact block of a valuation report as Gson reads it from JSON: each
 * @SerializedName value is the exact upper-case key that fills the field beside it, and the
 * getters and setters only read and write those fields. A key missing from the JSON leaves its
 * field null, so callers must check a value before using it.
 */
package com.fennevex.mpartnerdesk.bean.valuation_report;

import com.google.gson.annotations.SerializedName;

public class ClientDetails {
    /**
     * Every field is a String, so Gson stores a JSON number found under any of these keys, such as
     * PINCODE or MOBILE, as its text instead of converting it.
     */
    @SerializedName("ADDRESS1")
    private String mADDRESS1;
    @SerializedName("ADDRESS2")
    private String mADDRESS2;
    @SerializedName("CITY")
    private String mCITY;
    @SerializedName("EMAIL")
    private String mEMAIL;
    @SerializedName("FAX")
    private String mFAX;
    @SerializedName("MOBILE")
    private String mMOBILE;
    @SerializedName("NAME")
    private String mNAME;
    @SerializedName("PHONE")
    private String mPHONE;
    @SerializedName("PINCODE")
    private String mPINCODE;
    /**
     * TYPE is kept as free text; nothing here checks it against a set of allowed values.
     */
    @SerializedName("TYPE")
    private String mTYPE;

    public String getADDRESS1() {
        return mADDRESS1;
    }

    public String getADDRESS2() {
        return mADDRESS2;
    }

    public String getCITY() {
        return mCITY;
    }

    public String getEMAIL() {
        return mEMAIL;
    }

    public String getFAX() {
        return mFAX;
    }

    public String getMOBILE() {
        return mMOBILE;
    }

    public String getNAME() {
        return mNAME;
    }

    public String getPHONE() {
        return mPHONE;
    }

    public String getPINCODE() {
        return mPINCODE;
    }

    public String getTYPE() {
        return mTYPE;
    }

    /**
     * Setters store the given value as is, null included, and do no formatting or validation.
     */
    public void setADDRESS1(String ADDRESS1) {
        mADDRESS1 = ADDRESS1;
    }

    public void setADDRESS2(String ADDRESS2) {
        mADDRESS2 = ADDRESS2;
    }

    public void setCITY(String CITY) {
        mCITY = CITY;
    }

    public void setEMAIL(String EMAIL) {
        mEMAIL = EMAIL;
    }

    public void setFAX(String FAX) {
        mFAX = FAX;
    }

    public void setMOBILE(String MOBILE) {
        mMOBILE = MOBILE;
    }

    public void setNAME(String NAME) {
        mNAME = NAME;
    }

    public void setPHONE(String PHONE) {
        mPHONE = PHONE;
    }

    public void setPINCODE(String PINCODE) {
        mPINCODE = PINCODE;
    }

    public void setTYPE(String TYPE) {
        mTYPE = TYPE;
    }
}

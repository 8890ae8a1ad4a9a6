/*
 * Holds the EMP_-prefixed contact details of the employee linked to a client in a valuation
 * report, filled by Gson from the exact key on each field and read back through plain getters and
 * setters. Any key absent from the JSON leaves its field null.
 */
package com.fennevex.mpartnerdesk.bean.valuation_report;

import com.google.gson.annotations.SerializedName;

public class RelationshipDetails {
    /**
     * The Java names drop the underscores of the JSON keys, so EMP_OFFICE_ADD is read into
     * mEMPOFFICEADD and exposed as getEMPOFFICEADD; renaming a field keeps the mapping, while
     * changing an annotation value breaks it.
     */
    @SerializedName("EMP_ADD")
    private String mEMPADD;
    @SerializedName("EMP_EMAIL")
    private String mEMPEMAIL;
    @SerializedName("EMP_LOC")
    private String mEMPLOC;
    @SerializedName("EMP_MOBILE")
    private String mEMPMOBILE;
    @SerializedName("EMP_NAME")
    private String mEMPNAME;
    @SerializedName("EMP_NO")
    private String mEMPNO;
    @SerializedName("EMP_OFFICE_ADD")
    private String mEMPOFFICEADD;

    public String getEMPADD() {
        return mEMPADD;
    }

    public String getEMPEMAIL() {
        return mEMPEMAIL;
    }

    public String getEMPLOC() {
        return mEMPLOC;
    }

    public String getEMPMOBILE() {
        return mEMPMOBILE;
    }

    public String getEMPNAME() {
        return mEMPNAME;
    }

    public String getEMPNO() {
        return mEMPNO;
    }

    public String getEMPOFFICEADD() {
        return mEMPOFFICEADD;
    }

    /**
     * Setters overwrite the field with no check, so a null or empty string passed in is stored as
     * given.
     */
    public void setEMPADD(String EMPADD) {
        mEMPADD = EMPADD;
    }

    public void setEMPEMAIL(String EMPEMAIL) {
        mEMPEMAIL = EMPEMAIL;
    }

    public void setEMPLOC(String EMPLOC) {
        mEMPLOC = EMPLOC;
    }

    public void setEMPMOBILE(String EMPMOBILE) {
        mEMPMOBILE = EMPMOBILE;
    }

    public void setEMPNAME(String EMPNAME) {
        mEMPNAME = EMPNAME;
    }

    public void setEMPNO(String EMPNO) {
        mEMPNO = EMPNO;
    }

    public void setEMPOFFICEADD(String EMPOFFICEADD) {
        mEMPOFFICEADD = EMPOFFICEADD;
    }
}

package com.fennevex.mpartnerdesk.bean.valuation_report;

import c.c.c.a.c_2;

/**
 * Every field is String and starts null, so callers showing them need a null check.
 */
public class RelationshipDetails {
    /**
     * EMP_ADD and EMP_OFFICE_ADD are separate fields; setting one leaves the other untouched.
     */
    @c_2("EMP_ADD")
    private String mEMPADD;
    @c_2("EMP_EMAIL")
    private String mEMPEMAIL;
    @c_2("EMP_LOC")
    private String mEMPLOC;
    @c_2("EMP_MOBILE")
    private String mEMPMOBILE;
    @c_2("EMP_NAME")
    private String mEMPNAME;
    /**
     * EMP_NO is text rather than a number, so leading zeros survive.
     */
    @c_2("EMP_NO")
    private String mEMPNO;
    @c_2("EMP_OFFICE_ADD")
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

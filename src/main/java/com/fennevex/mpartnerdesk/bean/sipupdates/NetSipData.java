/*
 * Holds ten String fields with plain getters and setters and a toString for logging; nothing here
 * converts the values or relates them to one another.
 */
package com.fennevex.mpartnerdesk.bean.sipupdates;

/**
 * Class Purpose: JavaBean class to store all the required fields of the NetSipData object.
 */
public class NetSipData {

    private String stopCount;
    /**
     * netAmt is stored as given and never computed from freshAmt, closedAmt or stopAmt, so the
     * class keeps no sum or difference among them.
     */
    private String netAmt;
    private String cCode;
    private String freshAmt;
    private String closedAmt;
    private String stopAmt;
    private String mName;
    /**
     * Counts such as freshCount are Strings, so "9" compares greater than "10" by character order;
     * parse them before sorting or adding.
     */
    private String freshCount;
    private String closedCount;
    private String cDesc;

    /**
     * Under JavaBeans naming, getCCode yields the property CCode rather than cCode, because a name
     * whose first two letters are capitals is left as is; getMName likewise gives MName, while
     * getcDesc gives cDesc.
     */
    public String getCCode ()
    {
        return cCode;
    }

    public String getClosedAmt ()
    {
        return closedAmt;
    }

    public String getClosedCount ()
    {
        return closedCount;
    }

    public String getFreshAmt ()
    {
        return freshAmt;
    }

    public String getFreshCount ()
    {
        return freshCount;
    }

    public String getMName ()
    {
        return mName;
    }

    public String getNetAmt ()
    {
        return netAmt;
    }

    public String getStopAmt ()
    {
        return stopAmt;
    }

    public String getStopCount ()
    {
        return stopCount;
    }

    public String getcDesc() {
        return cDesc;
    }

    public void setCCode (String cCode)
    {
        this.cCode = cCode;
    }

    public void setClosedAmt (String closedAmt)
    {
        this.closedAmt = closedAmt;
    }

    public void setClosedCount (String closedCount)
    {
        this.closedCount = closedCount;
    }

    public void setFreshAmt (String freshAmt)
    {
        this.freshAmt = freshAmt;
    }

    public void setFreshCount (String freshCount)
    {
        this.freshCount = freshCount;
    }

    public void setMName (String mName)
    {
        this.mName = mName;
    }

    public void setNetAmt (String netAmt)
    {
        this.netAmt = netAmt;
    }

    public void setStopAmt (String stopAmt)
    {
        this.stopAmt = stopAmt;
    }

    public void setStopCount (String stopCount)
    {
        this.stopCount = stopCount;
    }

    public void setcDesc(String cDesc) {
        this.cDesc = cDesc;
    }

    /**
     * String concatenation turns a null field into the text null, so a new instance prints
     * stopCount = null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [stopCount = "+stopCount+", netAmt = "+netAmt+", cCode = "+cCode+", freshAmt = "+freshAmt+", closedAmt = "+closedAmt+", stopAmt = "+stopAmt+", mName = "+mName+", freshCount = "+freshCount+", closedCount = "+closedCount+"]";
    }
}

/*
 * Holds one row of account-insight data as plain strings: a header, a row id, a title and five
 * value/title pairs, plus a numeric id. The constructor fills every field at once, and each getter
 * or setter reads or replaces one field with no checks, so null or empty strings pass through
 * unchanged. The class keeps no ordering or validation rule beyond the positional constructor
 * arguments; how the pairs are shown is left to callers.
 */
package com.fennevex.mpartnerdesk.bean;

public class AccountInsightBean {

    /**
     * Values and labels pair up by position: firstValue goes with firsttitle, on through
     * fifthvalue with fifthtitle. The fifth value field is spelled in lower case, and its
     * accessors use that spelling.
     */
    private String title, firstValue, secondValue,thirdValue,fourthValue,fifthvalue,rowId,header;
    private String firsttitle,secondtitle,thirdtitle,fourthtitle,fifthtitle;
    /**
     * Numeric identifier kept apart from the string rowId; nothing here ties the two together.
     */
    private long id;

    /**
     * Arguments are positional and almost all strings, so swapping two of them compiles but
     * misplaces data. The order is header, rowId, title, five values, then five titles.
     */
    public AccountInsightBean(long id, String header, String rowId, String title, String firstvalue, String secondvalue,
                              String thirdvalue, String fourthvalue, String fifthvalue, String firsttitle, String secondtitle,
                              String thirdtitle, String fourthtitle, String fifthtitle) {
        this.id = id;
        // Header is stored through its setter while the other fields are assigned directly; the
        // result is the same, since setHeader only stores the value.
        this.setHeader(header);
        this.rowId = rowId;
        this.title = title;
        this.firstValue = firstvalue;
        this.secondValue = secondvalue;
        this.thirdValue = thirdvalue;
        this.fourthValue = fourthvalue;
        this.fifthvalue = fifthvalue;
        this.firsttitle = firsttitle;
        this.secondtitle = secondtitle;
        this.thirdtitle = thirdtitle;
        this.fourthtitle = fourthtitle;
        this.fifthtitle = fifthtitle;
    }

    public String getFifthtitle() {
        return fifthtitle;
    }

    public String getFifthvalue() {
        return fifthvalue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getFirsttitle() {
        return firsttitle;
    }

    public String getFourthValue() {
        return fourthValue;
    }

    public String getFourthtitle() {
        return fourthtitle;
    }

    public String getHeader() {
        return header;
    }

    public long getId() {
        return id;
    }

    public String getRowId() {
        return rowId;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public String getSecondtitle() {
        return secondtitle;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public String getThirdtitle() {
        return thirdtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setFifthtitle(String fifthtitle) {
        this.fifthtitle = fifthtitle;
    }

    public void setFifthvalue(String fifthvalue) {
        this.fifthvalue = fifthvalue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public void setFirsttitle(String firsttitle) {
        this.firsttitle = firsttitle;
    }

    public void setFourthValue(String fourthValue) {
        this.fourthValue = fourthValue;
    }

    public void setFourthtitle(String fourthtitle) {
        this.fourthtitle = fourthtitle;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public void setSecondtitle(String secondtitle) {
        this.secondtitle = secondtitle;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public void setThirdtitle(String thirdtitle) {
        this.thirdtitle = thirdtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Represents one selectable bill entry: a bill number and an amount, both held as strings, plus a
 * checked flag. rowId and secondValue are not set by the constructor, so they stay null until
 * their setters are called.
 */
package com.fennevex.mpartnerdesk.bean;

public class BillCopyBean {

    private boolean checked;
    private String rowId;
    private String billno;
    /**
     * Amount is kept as text, so no numeric parsing or formatting happens here.
     */
    private String amt;
    private String secondValue;


    /**
     * Takes only bill number, amount and selection state.
     */
    public BillCopyBean(String billno, String amt, boolean checked) {
        this.billno = billno;
        this.amt = amt;

        this.checked = checked;
    }


    public String getAmt() {
        return amt;
    }

    public String getBillno() {
        return billno;
    }

    public String getRowId() {
        return rowId;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }
}

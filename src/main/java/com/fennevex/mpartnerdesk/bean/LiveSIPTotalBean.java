/*
 * Holds a set of totals as strings, with one getter and one setter per field and a toString that
 * writes every field into a single line.
 */
package com.fennevex.mpartnerdesk.bean;

public class LiveSIPTotalBean {

	/**
	 * Totals are kept as text, so nothing here adds, rounds or formats them; a caller that needs
	 * numbers must parse them and handle null.
	 */
	private String totabsReturn;
	private String totbalUnit;
	private String totcagr;
	private String totcurVal;
	private String totdivP;
	private String totdivR;
	private String totinvAmt;
	private String totsipInstAmt;
	private String totsipNo;

	public String getTotabsReturn() {
		return this.totabsReturn;
	}

	public String getTotbalUnit() {
		return this.totbalUnit;
	}

	public String getTotcagr() {
		return this.totcagr;
	}

	public String getTotcurVal() {
		return this.totcurVal;
	}

	public String getTotdivP() {
		return this.totdivP;
	}

	public String getTotdivR() {
		return this.totdivR;
	}

	public String getTotinvAmt() {
		return this.totinvAmt;
	}

	public String getTotsipInstAmt() {
		return this.totsipInstAmt;
	}

	public String getTotsipNo() {
		return this.totsipNo;
	}

	public void setTotabsReturn(String totabsReturn) {
		this.totabsReturn = totabsReturn;
	}

	public void setTotbalUnit(String totbalUnit) {
		this.totbalUnit = totbalUnit;
	}

	public void setTotcagr(String totcagr) {
		this.totcagr = totcagr;
	}

	public void setTotcurVal(String totcurVal) {
		this.totcurVal = totcurVal;
	}

	public void setTotdivP(String totdivP) {
		this.totdivP = totdivP;
	}

	public void setTotdivR(String totdivR) {
		this.totdivR = totdivR;
	}

	public void setTotinvAmt(String totinvAmt) {
		this.totinvAmt = totinvAmt;
	}

	public void setTotsipInstAmt(String totsipInstAmt) {
		this.totsipInstAmt = totsipInstAmt;
	}

	public void setTotsipNo(String totsipNo) {
		this.totsipNo = totsipNo;
	}

	@Override
	public String toString() {
		// Lists the fields in its own fixed order, not the declaration order, under the label
		// LiveSIPTotal rather than the class name; an unset field prints as the word null, because
		// string concatenation turns a null reference into that text.
		return "LiveSIPTotal [totdivR = " + totdivR + ", totdivP = " + totdivP
				+ ", totsipNo = " + totsipNo + ", totbalUnit = " + totbalUnit
				+ ", totcurVal = " + totcurVal + ", totinvAmt = " + totinvAmt
				+ ", totabsReturn = " + totabsReturn + ", totsipInstAmt = "
				+ totsipInstAmt + ", totcagr = " + totcagr + "]";
	}
}

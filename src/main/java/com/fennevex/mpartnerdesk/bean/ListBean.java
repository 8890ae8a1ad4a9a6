/*
 * Carries one list row with a header, a row id, a title and four generic value slots, all strings,
 * plus a numeric id. The constructor fills every field in one call, routing the header through
 * setHeader, and the setters let a row be changed afterwards. Nothing is validated, so any string
 * field may be null or empty.
 */
package com.fennevex.mpartnerdesk.bean;

public class ListBean {

	public ListBean(long id, String header, String rowId, String title,
			String firstValue, String secondValue, String thirdValue,
			String fourthValue) {

		setHeader(header);
		this.id = id;
		this.rowId = rowId;
		this.title = title;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.thirdValue = thirdValue;
		this.fourthValue = fourthValue;

	}

	public String getFirstValue() {
		return firstValue;
	}

	public String getFourthValue() {
		return fourthValue;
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

	public String getThirdValue() {
		return thirdValue;
	}

	public String getTitle() {
		return title;
	}

	public void setFirstValue(String value1) {

		this.firstValue = value1;
	}

	public void setFourthValue(String value4) {
		this.fourthValue = value4;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setRowId(String rowid) {
		this.rowId = rowid;
	}

	public void setSecondValue(String value2) {

		this.secondValue = value2;
	}

	public void setThirdValue(String value3) {

		this.thirdValue = value3;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The four value slots carry no meaning of their own here; which value goes in which slot is
	 * decided by whoever builds the row.
	 */
	private String firstValue;

	private String secondValue;
	private String thirdValue;
	private String fourthValue;

	private String rowId;
	private String title;
	private String header;
	private long id;

}

/*
 * Holds one two-column row: two header texts, a value for each, and a numeric id, all set by the
 * constructor, which routes the headers through their setters. The value and header fields have
 * package access as well as accessors, so classes in this package can read or change them
 * directly.
 */
package com.fennevex.mpartnerdesk.bean;

public class ListBeanRenewal {

	public ListBeanRenewal(long id, String textheader1, String textheader2,
			String firstValue, String secondValue) {

		setTextheader1(textheader1);
		setTextheader2(textheader2);
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.id = id;

	}

	public String getFirstValue() {
		return firstValue;
	}

	public long getId() {
		return id;
	}

	public String getSecondValue() {
		return secondValue;
	}

	public String getTextheader1() {
		return textheader1;
	}

	public String getTextheader2() {
		return textheader2;
	}

	public void setFirstValue(String value1) {

		this.firstValue = value1;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSecondValue(String value2) {

		this.secondValue = value2;
	}

	public void setTextheader1(String textheader1) {
		this.textheader1 = textheader1;
	}

	public void setTextheader2(String textheader2) {
		this.textheader2 = textheader2;
	}

	private long id;
	String firstValue;

	String secondValue;

	String textheader1;
	String textheader2;
}

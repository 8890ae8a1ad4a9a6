package com.fennevex.mpartnerdesk.bean;

import java.util.ArrayList;

/**
 * Option for a combo box. Its own list of the same type lets options nest into sub-options to any
 * depth.
 */
public class FillComboBean {
	String name;
	String code;

	String type;
	String schemeCode;

	/**
	 * Capitalised unlike the other fields; its accessors are still getSubTypeList and
	 * setSubTypeList.
	 */
	private ArrayList<FillComboBean> SubTypeList;

	/**
	 * Leaves every field null, including the sub-option list.
	 */
	public FillComboBean() {
		super();
	}

	/**
	 * Takes code first and name second, the reverse of the field order above.
	 */
	public FillComboBean(String code, String name) {
		super();
		this.code = code;
		this.name = name;

	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the schemeCode
	 */
	public String getSchemeCode() {
		return schemeCode;
	}

	/**
	 * @return the subTypeList
	 */
	public ArrayList<FillComboBean> getSubTypeList() {
		return SubTypeList;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param schemeCode
	 *            the schemeCode to set
	 */
	public void setSchemeCode(String schemeCode) {
		this.schemeCode = schemeCode;
	}

	/**
	 * @param subTypeList
	 *            the subTypeList to set
	 */
	public void setSubTypeList(ArrayList<FillComboBean> subTypeList) {
		SubTypeList = subTypeList;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

}

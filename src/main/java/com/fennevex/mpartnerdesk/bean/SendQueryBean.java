/*
 * Holds one selectable row: numeric id, header, folio number, remarks, a checked flag and a button
 * label, all set by the constructor, with the header routed through setHeader.
 */
package com.fennevex.mpartnerdesk.bean;

public class SendQueryBean {

	public SendQueryBean(long id, String header, String folioNo,
			String remarks, boolean checked, String btnName) {

		setHeader(header);
		this.id = id;
		this.folioNo = folioNo;
		this.btnName = btnName;
		this.remarks = remarks;
		this.checked = checked;

	}

	public String getBtnName() {
		return btnName;
	}

	public String getFolioNo() {
		return folioNo;
	}

	public String getHeader() {
		return header;
	}

	public long getId() {
		return id;
	}

	public String getRemarks() {
		return remarks;
	}

	/**
	 * The checked state is a primitive boolean, so it is never null and defaults to whatever the
	 * constructor got; setChecked changes it in place after construction.
	 */
	public boolean isChecked() {
		return checked;
	}

	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setFolioNo(String folioNo) {
		this.folioNo = folioNo;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	private long id;
	private String folioNo;
	private String remarks;
	private String btnName;

	private String header;

	private boolean checked;
}

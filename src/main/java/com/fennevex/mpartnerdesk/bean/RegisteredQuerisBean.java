/*
 * Holds one query row: a numeric id, a header, the query id, a status and a tab flag, all set by
 * the constructor, with the header routed through setHeader.
 */
package com.fennevex.mpartnerdesk.bean;

public class RegisteredQuerisBean {

	public RegisteredQuerisBean(long id, String header, String queryid,
			String status, String tabFlag) {

		setHeader(header);
		this.id = id;
		this.queryid = queryid;
		this.status = status;
		this.tabFlag = tabFlag;

	}

	public String getHeader() {
		return header;
	}

	public long getId() {
		return id;
	}

	public String getQueryid() {
		return queryid;
	}

	public String getStatus() {
		return status;
	}

	public String getTabFlag() {
		return tabFlag;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setQueryid(String queryid) {
		this.queryid = queryid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTabFlag(String tabFlag) {
		this.tabFlag = tabFlag;
	}

	private long id;
	private String queryid;

	private String status;

	private String header;
	/**
	 * The tab flag is plain text; this class never compares or interprets it, so any meaning comes
	 * from callers.
	 */
	private String tabFlag;

}

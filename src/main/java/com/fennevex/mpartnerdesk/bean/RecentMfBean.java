/*
 * Pairs one label string with one value string; both are set by the constructor and can be
 * replaced through the setters, with no check on null or empty text.
 */
package com.fennevex.mpartnerdesk.bean;

public class RecentMfBean {

	public RecentMfBean(String recentmfdetLabel, String recentmfdetValue) {
		this.recentmfdetLabel = recentmfdetLabel;
		this.recentmfdetValue = recentmfdetValue;
	}

	public String getRecentmfdetLabel() {
		return recentmfdetLabel;
	}

	public String getRecentmfdetValue() {
		return recentmfdetValue;
	}

	public void setRecentmfdetLabel(String recentmfdetLabel) {
		this.recentmfdetLabel = recentmfdetLabel;
	}

	public void setRecentmfdetValue(String recentmfdetValue) {
		this.recentmfdetValue = recentmfdetValue;
	}

	private String recentmfdetLabel;
	private String recentmfdetValue;

}

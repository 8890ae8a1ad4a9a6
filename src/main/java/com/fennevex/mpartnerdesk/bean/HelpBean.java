package com.fennevex.mpartnerdesk.bean;

/**
 * One help card: a heading and its content text.
 */
public class HelpBean {

	private final String heading;
	private final String content;

	public HelpBean(String heading, String content) {
		this.heading = heading;
		this.content = content;
	}

	public String getHeading() {
		return heading;
	}

	public String getContent() {
		return content;
	}
}

package com.fennevex.mpartnerdesk.bean;

/**
 * An entry of the group (or investor) search list: the code sent to the server and the name shown.
 * Grid rows are [code, name], so a row's data[0] and data[1] go in that order.
 */
public class SearchBean {

	private final String groupId;
	private final String name;

	public SearchBean(String groupId, String name) {
		this.groupId = groupId;
		this.name = name;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}

/*
 * Holds one display name, set in the constructor and only read afterwards.
 */
package com.fennevex.mpartnerdesk.crm;

public class SelectedItem {
	private String name;

	public SelectedItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

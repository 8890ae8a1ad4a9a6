package com.fennevex.mpartnerdesk.bean;

/**
 * A spinner entry: the value is the label shown, the key is the code sent to the server.
 */
public class SetKeyValue {

	private final String value;
	private final String key;

	public SetKeyValue(String value, String key) {
		this.value = value;
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}
}

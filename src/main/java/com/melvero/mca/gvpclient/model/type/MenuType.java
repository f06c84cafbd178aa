package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of a menu channel (ITaaS menutype).
 */
public enum MenuType {

	UNKNOWN(-1), DRAWER(0), HOME(1);

	private final int value;

	MenuType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}

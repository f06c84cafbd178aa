package com.melvero.mca.gvpclient.model.type;

/**
 * The user's PINs, by what they guard.
 */
public enum PinType {

	PARENTALCONTROL(1);

	private final int value;

	PinType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}

package com.melvero.mca.gvpclient.model.type;

/**
 * Streaming protocol of a media: Smooth Streaming or DASH (AVC).
 */
public enum PlayType {

	UNKNOWN(0),
	SS(1),
	DASHAVC(2);

	private final int value;

	PlayType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}

package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of a catalogue item that a banner, notification or error names.
 */
public enum CatalogItemType {

	UNKNOWN(0), MOVIE(1), SERIES(2), SEASON(3), EPISODE(4), CHANNEL(5), SUBSCRIPTION(6);

	private final int value;

	CatalogItemType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}

package com.melvero.mca.gvpclient.model.type;

/**
 * Sort direction, as the ITaaS orderBy parameter spells it.
 */
public enum SortOrder {

	ASCENDING("asc"),
	DESCENDING("desc");

	private final String value;

	SortOrder(final String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}

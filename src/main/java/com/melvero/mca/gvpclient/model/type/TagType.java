package com.melvero.mca.gvpclient.model.type;

/**
 * Tag a user puts on a content.
 */
public enum TagType {

	FAVORITE(1),
	FOLLOW(2),
	WATCHED(3),
	COMPLETED(4);

	private final int value;

	TagType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/** Unknown values give null. */
	public static TagType fromInt(final int value) {
		for (final TagType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}

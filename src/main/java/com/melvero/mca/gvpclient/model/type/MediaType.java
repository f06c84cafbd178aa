package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of a VoD media.
 */
public enum MediaType {

	UNKNOWN(0),
	MOVIE(1),
	TRAILER(2);

	private final int value;

	MediaType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/** Unknown values give UNKNOWN. */
	public static MediaType fromInt(final int value) {
		for (final MediaType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return UNKNOWN;
	}

	/** Matches the constant name, ignoring case ("Movie", "TRAILER"). Unknown or null gives UNKNOWN. */
	public static MediaType fromString(final String name) {
		for (final MediaType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return UNKNOWN;
	}
}

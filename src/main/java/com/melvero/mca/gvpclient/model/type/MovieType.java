package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of a VoD catalogue item.
 */
public enum MovieType {

	UNKNOWN(0),
	MOVIE(1),
	SERIES(2),
	SEASON(3),
	EPISODE(4);

	private final int value;

	MovieType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/** Unknown values give UNKNOWN. */
	public static MovieType fromInt(final int value) {
		for (final MovieType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return UNKNOWN;
	}
}

/*
 * Maps the server's integer commercialization codes to sale kinds;
 * ItaasSeriesItem.getCommercializationType goes through fromInt.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * How a content is sold.
 */
public enum CommercializationType {

	UNKNOWN(0),
	SVOD(1),
	TVOD(2),
	FREEVOD(3),
	CATCHUP(4),
	TRANSPARENT_CATCHUP(5);

	private final int value;

	CommercializationType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/** Unknown values give UNKNOWN. */
	public static CommercializationType fromInt(final int value) {
		// Scans the six constants in order; a code such as 7 or -1 matches none of them and falls
		// through to UNKNOWN.
		for (final CommercializationType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return UNKNOWN;
	}
}

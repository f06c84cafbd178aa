package com.melvero.mca.gvpclient.model.type;

/**
 * DRM protection of a stream or media.
 */
public enum DrmType {

	NONE(0),
	PLAYREADY(1),
	DASH_WIDEVINE(2);

	private final int value;

	DrmType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/** Unknown values give NONE. */
	public static DrmType fromInt(final int value) {
		for (final DrmType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return NONE;
	}
}

package com.melvero.mca.gvpclient.model.type;

/**
 * Third-party provider whose contents are shown as the operator's own.
 */
public enum TransparentProviderType {

	UNKNOWN(0),
	HBO(1),
	FOX(2);

	private final int value;

	TransparentProviderType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/** Unknown values give UNKNOWN. */
	public static TransparentProviderType fromInt(final int value) {
		for (final TransparentProviderType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return UNKNOWN;
	}
}

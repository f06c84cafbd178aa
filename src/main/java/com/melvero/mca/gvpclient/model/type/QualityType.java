package com.melvero.mca.gvpclient.model.type;

/**
 * Video quality. A lower positive number is a better quality; 0 is unknown.
 */
public enum QualityType {

	UNKNOWN(0),
	FULLHD(1),
	HD(2),
	SD(3),
	LD(4);

	private final int value;

	QualityType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/** Unknown values give UNKNOWN. */
	public static QualityType fromInt(final int value) {
		for (final QualityType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return UNKNOWN;
	}
}

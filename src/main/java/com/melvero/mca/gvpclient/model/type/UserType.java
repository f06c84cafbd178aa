package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of user account: a customer of the operator's own network, or an over-the-top user.
 */
public enum UserType {

	UNKNOWN(0, "Unknown"),
	TELEFONICA(1, "Telefonica"),
	OTT(2, "OTT");

	private final int intValue;
	private final String value;

	UserType(final int intValue, final String value) {
		this.intValue = intValue;
		this.value = value;
	}

	public String value() {
		return value;
	}

	public int getIntValue() {
		return intValue;
	}

	/** Unknown values give UNKNOWN. */
	public static UserType fromInt(final int intValue) {
		for (final UserType type : values()) {
			if (type.intValue == intValue) {
				return type;
			}
		}
		return UNKNOWN;
	}
}

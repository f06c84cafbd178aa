package com.melvero.mca.gvpclient.model.itaas;

/**
 * ITaaS compatibility types: the devices a media is meant for.
 */
public enum ItaasCompatibilityType {

	UNKNOWN("", 0),
	MOBILE("Mobile", 1),
	TABLET("Tablet", 2),
	TV("TV", 3);

	private final String text;
	private final int intValue;

	ItaasCompatibilityType(final String text, final int intValue) {
		this.text = text;
		this.intValue = intValue;
	}

	public int getIntValue() {
		return intValue;
	}

	/** Matches the ITaaS text, ignoring case. Unknown or null text gives UNKNOWN. */
	public static ItaasCompatibilityType fromString(final String text) {
		for (final ItaasCompatibilityType type : values()) {
			if (type.text.equalsIgnoreCase(text)) {
				return type;
			}
		}
		return UNKNOWN;
	}
}

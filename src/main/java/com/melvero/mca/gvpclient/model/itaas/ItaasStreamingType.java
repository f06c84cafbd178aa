package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.type.PlayType;

/**
 * ITaaS streaming type texts and the client PlayType values they stand for.
 */
public enum ItaasStreamingType {

	UNKNOWN("", PlayType.UNKNOWN.value()),
	SS("SS", PlayType.SS.value()),
	DASHAVC("DASHAVC", PlayType.DASHAVC.value());

	private final String text;
	private final int intValue;

	ItaasStreamingType(final String text, final int intValue) {
		this.text = text;
		this.intValue = intValue;
	}

	public int getIntValue() {
		return intValue;
	}

	/** Matches the ITaaS text, ignoring case. Unknown or null text gives UNKNOWN. */
	public static ItaasStreamingType fromString(final String text) {
		for (final ItaasStreamingType type : values()) {
			if (type.text.equalsIgnoreCase(text)) {
				return type;
			}
		}
		return UNKNOWN;
	}
}

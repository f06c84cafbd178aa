package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.type.QualityType;

/**
 * ITaaS quality texts and the client QualityType values they stand for.
 */
public enum ItaasQualityType {

	UNKNOWN("", QualityType.UNKNOWN.value()),
	FULLHD("FullHD", QualityType.FULLHD.value()),
	HD("HD", QualityType.HD.value()),
	SD("SD", QualityType.SD.value()),
	LD("LD", QualityType.LD.value());

	private final String text;
	private final int intValue;

	ItaasQualityType(final String text, final int intValue) {
		this.text = text;
		this.intValue = intValue;
	}

	public int getIntValue() {
		return intValue;
	}

	/** Matches the ITaaS text, ignoring case. Unknown or null text gives UNKNOWN. */
	public static ItaasQualityType fromString(final String text) {
		for (final ItaasQualityType type : values()) {
			if (type.text.equalsIgnoreCase(text)) {
				return type;
			}
		}
		return UNKNOWN;
	}
}

package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.type.DrmType;

/**
 * ITaaS DRM texts and the client DrmType values they stand for.
 */
public enum ItaasDrmType {

	NONE("None", DrmType.NONE.value()),
	PLAYREADY("PlayReady", DrmType.PLAYREADY.value()),
	WIDEVINE("Widevine", DrmType.DASH_WIDEVINE.value());

	private final String text;
	private final int intValue;

	ItaasDrmType(final String text, final int intValue) {
		this.text = text;
		this.intValue = intValue;
	}

	public int getIntValue() {
		return intValue;
	}

	/** Matches the ITaaS text, ignoring case. Unknown or null text gives NONE. */
	public static ItaasDrmType fromString(final String text) {
		for (final ItaasDrmType type : values()) {
			if (type.text.equalsIgnoreCase(text)) {
				return type;
			}
		}
		return NONE;
	}
}

package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of a catalogue channel (ITaaS ChannelType).
 */
public enum ChannelType {

	UNKNOWN(0), VOD(1), LIVE(2);

	private final int value;

	ChannelType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/** Unknown values give UNKNOWN. */
	public static ChannelType fromInt(final int value) {
		for (final ChannelType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return UNKNOWN;
	}
}

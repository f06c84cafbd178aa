/*
 * Maps integer purchase result codes to statuses; fromInt scans the constants for an equal code.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * Result of a purchase.
 */
public enum PurchaseStatusType {

	UNKNOWN(0),
	PURCHASED(1),
	PENDING(2),
	FAILED(3);

	private final int value;

	PurchaseStatusType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/** Unknown values give UNKNOWN. */
	public static PurchaseStatusType fromInt(final int value) {
		for (final PurchaseStatusType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		// Any code outside 0 to 3, for example 9, ends here as UNKNOWN rather than null.
		return UNKNOWN;
	}
}

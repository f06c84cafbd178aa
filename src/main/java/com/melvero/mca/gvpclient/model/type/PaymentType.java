package com.melvero.mca.gvpclient.model.type;

/**
 * How a purchase is paid.
 */
public enum PaymentType {

	BILLING(1);

	private final int value;

	PaymentType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}

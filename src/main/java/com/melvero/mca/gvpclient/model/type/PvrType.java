package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of recording service: network PVR or remote (set-top box) PVR.
 */
public enum PvrType {

	UNKNOWN("UNKNOWN"),
	NPVR("NPVR"),
	RPVR("RPVR");

	private final String value;

	PvrType(final String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}

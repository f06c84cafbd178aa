package com.melvero.mca.gvpclient.model.type;

/**
 * Names of the user services that switch features on.
 */
public enum ServiceTypeName {

	ADVANCED_TV("AdvancedTV"),
	BLOCK_TVOD("BlockTVoD"),
	LIVE_TV("LiveTV");

	private final String value;

	ServiceTypeName(final String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}

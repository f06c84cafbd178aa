package com.melvero.mca.gvpclient.model.type;

/**
 * The kinds of PIN that the service keeps for a user; sent by name.
 */
public enum PinType {
	PARENTALCONTROL
}

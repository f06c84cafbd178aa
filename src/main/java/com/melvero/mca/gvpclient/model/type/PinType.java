package com.melvero.mca.gvpclient.model.type;

/**
 * The user's PINs, by what they guard.
 */
public enum PinType {

	PARENTALCONTROL
}

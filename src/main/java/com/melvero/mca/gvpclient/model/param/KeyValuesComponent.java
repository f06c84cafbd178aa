package com.melvero.mca.gvpclient.model.param;

/**
 * Components of the key values: the Android device kinds, the global values and the player and
 * notification services.
 */
public enum KeyValuesComponent {
	TABANDROID, SPHANDROID, ANDROIDTV, GLOBAL, GVPPLAYER, GVPNOTIFICATIONS
}

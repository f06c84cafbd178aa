package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The key values (remote configuration) of the client: the GLOBAL component and the Android
 * device component asked for (TABANDROID, SPHANDROID or ANDROIDTV), which the service returns
 * under ANDROID.
 */
public class KeyValues {

	@Key("GLOBAL")
	public Global global;

	@Key("ANDROID")
	public AndroidKeyValues android;

	/** Both components arrived. */
	public boolean isValid() {
		return (global != null) && (android != null);
	}

	@Override
	public String toString() {
		return "KeyValues [global=" + global + ", android=" + android + "]";
	}
}

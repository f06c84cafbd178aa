/*
 * Maps the Android section of the parsed key-value configuration onto five nested settings
 * objects, one per key; each stays null when its key is absent, and toString joins their own
 * toString output.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * This class contains the parsed keyvalues.
 *
 */
public class AndroidKeyValues {

	@Key("ANALYTICS")
	public AnalyticsSettings analytics;
	
	@Key("DEFAULTSETTINGS")
	public DefaultSettings defaultSettings;

	@Key("PLAYER")
	public PlayerSettings player;
	
	@Key("NETFLIX")
	public NetflixKeyValue netflix;
	
	@Key("INAPP")
	public InAppSettings inApp;
	
	@Override
	public String toString() {
		return "AndroidKeyValues [ analytics=" + analytics + ", DefaultSettings=" + defaultSettings + ", player=" + player + ", netflix=" + netflix + " inapp=" + inApp + "]";
	}
}

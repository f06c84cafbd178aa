package com.melvero.mca.go.player.config;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.config.PlayerSettings;

/**
 * The app's player settings: the PLAYER key values of the device, and the licence server of VoD
 * medias. Values the key values leave out are -1, which keeps the player's defaults.
 */
public final class PlayerConfig {

	/** Licence server of DASH Widevine medias; the app sets it from its settings. */
	public static String licenseUrl;

	private PlayerConfig() {
	}

	private static PlayerSettings settings() {
		final KeyValues values = ClientConfig.getKeyValues();
		return ((values != null) && (values.android != null)) ? values.android.player : null;
	}

	/** Bufferings in a row before the player reacts (PLAYER_MAX_NUM_BUFFERINGS). */
	public static int getDrmConfig() {
		final PlayerSettings s = settings();
		return (s != null) ? s.playerMaxNumBufferings : PlayerSettings.UNDEFINED_INT;
	}

	/** Delay of the live start (PLAYER_LIVE_STARTUP_OFFSET). */
	public static int getBufferConfig() {
		final PlayerSettings s = settings();
		return (s != null) ? s.playerLiveStartupOffset : PlayerSettings.UNDEFINED_INT;
	}

	/** Shortest time between bufferings that still counts as normal (PLAYER_MIN_TIME_EXCESSIVE_BUFFERING). */
	public static long getStreamConfig() {
		final PlayerSettings s = settings();
		return (s != null) ? s.playerMinTimeExcessinveBuffering : PlayerSettings.UNDEFINED_INT;
	}

	public static String getLicenseUrl() {
		return licenseUrl;
	}
}

/*
 * Holds player tuning values from the parsed configuration: a live startup offset, buffering
 * limits, a default mobile video quality and two buffer settings kept as unparsed strings. Numeric
 * fields default to UNDEFINED_INT and strings to null, so a missing key stays distinguishable from
 * a configured value; toString lists all six fields.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * This class contains the parsed keyvalues about player.
 */
public class PlayerSettings {
	public static final int UNDEFINED_INT = -1;
	
	@Key("PLAYER_LIVE_STARTUP_OFFSET")
	public int  playerLiveStartupOffset = UNDEFINED_INT;

	@Key("PLAYER_MAX_NUM_BUFFERINGS")
	public int playerMaxNumBufferings = UNDEFINED_INT;
	
	@Key("PLAYER_MIN_TIME_EXCESSIVE_BUFFERING")
	public int playerMinTimeExcessinveBuffering = UNDEFINED_INT;
	
	@Key("MOBILE_DEFAULT_VIDEO_QUALITY")
	public int mobileDefaultVideoQuality = UNDEFINED_INT;
	
	@Key("SET_BUFFER_SS_VOD")
	public String playerBufferSSVOD = null;
	
	@Key("SET_BUFFER_SS_LIVE")
	public String playerBufferSSLIVE = null;

	@Override
	public String toString() {
		return "Player [ playerLiveStartupOffset=" + playerLiveStartupOffset + " ,playerMaxNumBufferings=" + playerMaxNumBufferings + " " +
				",playerMinTimeExcessinveBuffering=" + playerMinTimeExcessinveBuffering +
				" ,mobileDefaultVideoQuality=" + mobileDefaultVideoQuality +
				" ,playerBufferSSVOD=" + playerBufferSSVOD +
				" ,playerBufferSSLIVE=" + playerBufferSSLIVE +
				"]";
	}
}

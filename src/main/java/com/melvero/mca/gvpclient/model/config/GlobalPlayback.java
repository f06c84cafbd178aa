package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The parsed keyvalues about PLAYBACK.
 */
public class GlobalPlayback {

	/** Seconds of live time-shift that the CDN holds. */
	@Key("BUFFER_CDN")
	public int bufferCdn;

	/** The licence server of PlayReady and Widevine contents. */
	@Key("LICENSE_URL")
	public String licenseUrl;
}

/*
 * Holds general parsed settings such as URLs, a children genre id, default orderings, two
 * online-channel maps and a cache invalidation period. getValidInvalidateCacheMinutesValue turns
 * the raw period into one within range that divides the hour, falling back to 30 minutes
 * otherwise.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.util.HashMap;

public class General {

	public static final int MINIMUM_INVALIDATE_CACHE_MINUTES = 10;
	public static final int MINUTES_IN_HOUR = 60;
	public static final int DEFAULT_INVALIDATE_CACHE_MINUTES = 30;
	public static final int UNDEFINED = -1;

	@Key("GENRE_CHILDREN_ID")
	public int genreChildrenId = UNDEFINED;
	
	@Key("THUMBBOX_URL")
	public String thumboxUrl = null;
	
	@Key("DEFAULT_ORDERINGS")
	public DefaultOrdering defaultOrdering; 
	
	@Key("SPOTLIGHT_HTTP_URL")
	public String spotlightHttpUrl = null;
	
	@Key("SPOTLIGHT_HTTPS_URL")
	public String spotlightHttpsUrl = null;

	@Key("PC_CLIENT_URL")
	public String webClient;
	
	@Key("INVALIDATE_CACHE_MINUTES")
    public int invalidateCacheMinutes = UNDEFINED;

	@Key("COL_IMAGE_URL")
	public HashMap<String, String> onlineChannelUrl = null;

	@Key("COL_URL")
	public HashMap<String, String> onlineChannelLink = null;

	/**
	 * Returns 30 for the -1 sentinel or for any value outside 10..60 or not dividing 60 evenly, so
	 * only 10, 12, 15, 20, 30 and 60 pass through unchanged. Example: 45 gives 60 % 45 = 15, not
	 * zero, so 30 is returned; 20 gives 60 % 20 = 0 and 20 is returned. A negative value other
	 * than -1, such as -5, fails the lower bound and also yields 30.
	 */
	public int getValidInvalidateCacheMinutesValue(){
		if (invalidateCacheMinutes == UNDEFINED)
			return DEFAULT_INVALIDATE_CACHE_MINUTES;
		// range is checked before the modulo so a value of 0 never divides
		if ((invalidateCacheMinutes < MINIMUM_INVALIDATE_CACHE_MINUTES)
		   ||(invalidateCacheMinutes > MINUTES_IN_HOUR)
		   ||(MINUTES_IN_HOUR % invalidateCacheMinutes != 0))
			return DEFAULT_INVALIDATE_CACHE_MINUTES;
		return invalidateCacheMinutes;
	 }
	
	@Override
	public String toString() {
		return "General{" +
				"genreChildrenId=" + genreChildrenId +
				", thumboxUrl='" + thumboxUrl + '\'' +
				", defaultOrdering=" + defaultOrdering +
				", spotlightHttpUrl='" + spotlightHttpUrl + '\'' +
				", spotlightHttpsUrl='" + spotlightHttpsUrl + '\'' +
				", webClient='" + webClient + '\'' +
				", invalidateCacheMinutes=" + invalidateCacheMinutes +
				", onlineChannelUrl=" + onlineChannelUrl +
				", onlineChannelLink=" + onlineChannelLink +
				'}';
	}
}

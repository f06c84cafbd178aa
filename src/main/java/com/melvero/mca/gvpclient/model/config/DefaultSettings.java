/*
 * Holds general client settings parsed from the key-value configuration: timeouts, request limits,
 * URLs, feature switches and a map of channels. Most numeric fields start at UNDEFINED_INT so a
 * missing key can be told apart from a real value, while booleans start false and strings null.
 * channelIsANetflixChannel is the only logic here, a lookup of a channel id among that map's keys.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.util.HashMap;

/**
 * This class contains the parsed keyvalues about DefaultSettings
 */
public class DefaultSettings {
	/**
	 * Sentinel for numeric keys absent from the parsed data; a field still holding -1 after
	 * parsing had no value supplied.
	 */
	public static final int UNDEFINED_INT = -1;
	public static final int DETAIL_RECOM_NUMBER_DEFAULT = 10;
	
	@Key("GEN_DEFAULT_HTML5_LOAD_TIMEOUT")
	public int html5LoadTimeout = UNDEFINED_INT;
		
	@Key("GEN_MAX_NUM_PARALLEL_UNIAPI_REQUESTS")
	public int maxNumParallelUniapiRequests = UNDEFINED_INT;
	
	/**
	 * A long field initialized from the int sentinel, so an absent key reads as -1L.
	 */
	@Key("GEN_SLOT_TIME_EPG_DOWNLOAD")
	public long slotTimeEpgDownload = UNDEFINED_INT;
	
	@Key("GEN_UNIAPI_CONNECT_TIMEOUT")
	  public int connectTimeout = UNDEFINED_INT;
	  
	@Key("GEN_UNIAPI_EPG_CHANNELS_LIMIT")
	public int epgChannelsLimit = UNDEFINED_INT;
	  
	@Key("GEN_UNIAPI_LIMIT")
	public int uniapiLimit = UNDEFINED_INT;
	
	@Key("GEN_UNIAPI_READ_TIMEOUT")
	public int readTimeout = UNDEFINED_INT;
	
	@Key("GEN_UNIAPI_RETRY_COUNT")
	public int retryCount = UNDEFINED_INT;
	
	@Key("GEN_HTML5_BASE_URL")
	public String html5BaseUrl = null;
	
	@Key("GEN_ENABLE_HIGH_LOAD_REQUESTS")
	public boolean enableHighLoadRequests = false;
	
	@Key("NETFLIX_CHANNELS_THIRDPARTY_AREA")
	  public HashMap<String,String> netflixChannelsThirdpartyArea;

	@Key("PVR_SYNC_PERIOD")
	  public int pvrSyncPeriod = UNDEFINED_INT;

	@Key("TVOD_ENABLED")
	  public boolean tVodEnable = false;
	  
 	@Key("GCM_SENDER_ID")
	  public String gcmSenderId = null;
    	   
	  @Key("ENABLE_CHROMECAST")
      public boolean enableChromecast = false;

	  @Key("PRIVACY_POLICY")
	public String privacyPolicy = null;
	
	@Key("HOME_CAROUSEL_CONTENTS")
	public int homeCarouselContents = UNDEFINED_INT;
	
	@Key("HOME_CAROUSEL_NUMBER")
	public int homeCarouselNumber = UNDEFINED_INT;

	/**
	 * The one numeric field that defaults to a usable value instead of the sentinel, so an absent
	 * key yields 10 rather than -1.
	 */
	@Key("DETAIL_RECOM_NUMBER")
	public int detailRecomNumber = DETAIL_RECOM_NUMBER_DEFAULT;
	
	/**
	 * These three fields have no initializer, so an absent key leaves false for the two flags and
	 * null for the pid.
	 */
	@Key("ENABLE_EXTERNAL_LANDING_PAGE")
	public boolean enableExternalLandingPage;
	
	@Key("PANIC_BUTTON_ACTIVATION")
	public boolean panicButtonActivation;
	
	@Key("PANIC_BUTTON_PID")
	public String panicButtonPid;
	
	public boolean channelIsANetflixChannel(String channelId) {
		// A null or empty map returns false; otherwise only the keys are searched and the values
		// play no part. For example, with keys "101" and "205", "205" gives true and "300" gives
		// false.
		if(netflixChannelsThirdpartyArea != null && netflixChannelsThirdpartyArea.size()>0){
			return netflixChannelsThirdpartyArea.keySet().contains(channelId);
		}
		return false;

	}
	
	@Override
	public String toString() {
		return "DefaultSettings [ html5LoadTimeout=" + html5LoadTimeout + " html5baseUrl=" + html5BaseUrl + " maxNumParallelUniapiRequests=" + maxNumParallelUniapiRequests
				+ ", slotTimeEpgDownload=" + slotTimeEpgDownload + ", connectTimeout=" + connectTimeout + ", epgChannelsLimit=" + epgChannelsLimit
				+ ", uniapiLimit=" + uniapiLimit + ", pvrSyncPeriod=" + pvrSyncPeriod + ", readTimeout=" + readTimeout
				+ ", retryCount=" + retryCount + ", gcmSenderId=" + gcmSenderId + ", privacyPolicy=" + privacyPolicy 
				+ " enableExternalLandingPage="+ enableExternalLandingPage +", panicButtonActivation="+ panicButtonActivation +" panicButtonPid="+ panicButtonPid +" ]";
	}
}

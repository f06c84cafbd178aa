/*
 * Holds the instance-wide settings returned by the service, filled by the google-http-client JSON
 * parser. The parser matches each @Key name to a field and leaves a field at its initial value
 * when its key is absent. So an unset int reads 0, a boolean false, and a string or list null. The
 * two root ids are the exception: they start at -1.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

public class InstanceSettings {

	// Attributes
	@Key("AgeRatings")
	public List<AgeRating> ageRatings;
	@Key("AgeRatingSystem")
	public String ageRatingSystem;
	@Key("Copyright")
	public String copyright;
	@Key("CountryCodes")
	public List<String> countryCodes;
	@Key("CurrencyFormat")
	public String currencyFormat;
	@Key("DeviceRegistrationUrl")
	public String deviceRegistrationUrl;
	@Key("EnableLiveOtt")
	public boolean isEnabledLiveOtt;
	@Key("EnablePlaylists")
	public boolean isEnabledPlaylists;
	@Key("GalNonDelegateAuthenticationFlag")
	public boolean isGalNonDelegateAuthenticationFlag;
	@Key("MaxConcurrentPlaybackStreams")
	public int maxConcurrentPlaybackStreams;
	@Key("PlaybackHeartbeatInterval")
	public int playbackHeartbeatInterval;
	@Key("RegistrationPhone")
	public String registrationPhone;
	/**
	 * Starts at UNDEFINED_ID (-1), so callers can tell a missing root channel from a real id of 0.
	 */
	@Key("RootChannelId")
	public int rootChannelId = UNDEFINED_ID;
	@Key("RootIptvChannelId")
	public int rootIptvChannelId;
	@Key("SupportedUserTypes")
	public int supportedUserTypes;
	@Key("Title")
	public String title;
	@Key("UseCallCenterForTefUserRegistration")
	public boolean useCallCenterForTefUserRegistration;
	@Key("UserRegistrationUrl")
	public String userRegistrationUrl;
	@Key("ThumbBoxUrl")
	public String thumbBoxUrl;
	@Key("ExternalLandingPage")
	public String externalLandingPage;
	/**
	 * Same -1 default as rootChannelId when RootCatchupId is absent from the response.
	 */
	@Key("RootCatchupId")
	public int rootCatchupId = UNDEFINED_ID;
	@Key("DisableContactus")
	public boolean disableContactUs = false;

	/**
	 * Static, so it is assigned when the class loads, before the instance initializers above read
	 * it.
	 */
	private static int UNDEFINED_ID = -1;

	@Override
	public String toString() {
		// Prints the mapped fields except CountryCodes, RootCatchupId and DisableContactus, so
		// those three never appear in this text.
		return "InstanceSettings ["
				+ "AgeRatings=" + ageRatings
				+ ", AgeRatingSystem=" + ageRatingSystem
				+ ", Copyright=" + copyright
				+ ", CurrencyFormat=" + currencyFormat
				+ ", DeviceRegistrationUrl=" + deviceRegistrationUrl
				+ ", EnableLiveOtt=" + isEnabledLiveOtt
				+ ", EnablePlaylists=" + isEnabledPlaylists
				+ ", GalNonDelegateAuthenticationFlag=" + isGalNonDelegateAuthenticationFlag
				+ ", MaxConcurrentPlaybackStreams=" + maxConcurrentPlaybackStreams
				+ ", PlaybackHeartbeatInterval=" + playbackHeartbeatInterval
				+ ", RegistrationPhone=" + registrationPhone
				+ ", RootChannelId=" + rootChannelId
				+ ", RootIptvChannelId=" + rootIptvChannelId
				+ ", SupportedUserTypes=" + supportedUserTypes
				+ ", Title=" + title
				+ ", UseCallCenterForTefUserRegistration=" + useCallCenterForTefUserRegistration
				+ ", UserRegistrationUrl=" + userRegistrationUrl
				+ ", thumbBoxUrl=" + thumbBoxUrl
				+ ", externalLandingPage=" + externalLandingPage 
				+ "]";
	}

}

/*
 * Top-level container for the global key-value section, with one nested object per section key,
 * such as channel map, analytics, language order, general, playback and subscriptions. A field is
 * filled only when its key is present and otherwise stays null. toString joins the nested objects'
 * own toString output, printing null for any absent section.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * This class contains the parsed global keyvalues.
 */
public class Global {

	@Key("CHANNELMAP")
	public ChannelMap channelMap;

	@Key("ANALYTICS")
	public AnalyticsSettings analytics;
	
	@Key("LANGUAGE_ORDER")
	public LanguageOrder languageOrder;

	@Key("GENERAL")
	public General general;

	@Key("PLAYBACK")
	public GlobalPlayback playback;
	
	@Key("SIA")
	public Sia sia;
	
	@Key("RECOMM")
	public Recomm recomm;
	
	@Key("RECOMM_STATUS")
	public RecommStatus recommStatus;

	@Key("NETFLIX")
	public Netflix netflix;

	@Key("SSO")
	public Sso sso;

	@Key("SUBSCRIPTIONS")
	public Subscriptions subscriptions;
	
	@Key("COMMERCIAL_OFFER")
	public CommercialOffer commercialOffer;
	
	@Override
	public String toString() {
		return "Global [ channelMap=" + channelMap + ", analytics=" + analytics + 
				", languageOrder=" + languageOrder + 
				", general=" + general +
				", playback=" + playback +
				", sia=" + sia +
				", recomm=" + recomm +
				", recomstatus=" + recommStatus +
				", netflix=" + netflix +
				", sso=" + sso +
				", subscriptions=" + subscriptions +
				", commercialOffer=" + commercialOffer + 
				"]";
	}
}

package com.melvero.mca.gvpclient.model.param;

/**
 * Groups of key values that can be asked for; the names are the JSON keys of the groups.
 */
public enum KeyValuesGroup {
	CHANNELMAP, ANALYTICS, DEFAULTSETTINGS, PLAYER, RESUME, LANGUAGE_ORDER, GENERAL, SIA, RECOMM, RECOMM_STATUS,
	PLAYBACK, NETFLIX, SSO, INAPP, SUBSCRIPTIONS, COMMERCIAL_OFFER
}

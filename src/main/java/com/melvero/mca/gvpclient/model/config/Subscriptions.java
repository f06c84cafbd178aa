/*
 * Holds the SUBSCRIPTIONS key values; a missing key leaves its flag false.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The parsed keyvalues about SUBSCRIPTIONS.
 */
public class Subscriptions {

	@Key("AREA_ENABLED")
	public boolean areaEnabled;

	@Key("SHOW_ONLY_SUBSCRIBED")
	public boolean showOnlySubscribed;
}

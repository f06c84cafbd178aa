package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * This class contains the parsed keyvalues about RECOMM: the UX references of the recommendation
 * engine for each screen.
 */
public class Recomm {

	@Key("UXR_VOD_SIMILAR")
	public String uxrVoDSimilar;

	@Key("UXR_SUBSCRIPTION_PAGE")
	public String uxrSubscriptionPage;

	@Key("UXR_AUTOCOMPLETE")
	public String uxrAutocomplete;

	@Override
	public String toString() {
		return "Recomm [uxrVoDSimilar=" + uxrVoDSimilar + ", uxrSubscriptionPage=" + uxrSubscriptionPage
				+ ", uxrAutocomplete=" + uxrAutocomplete + "]";
	}
}

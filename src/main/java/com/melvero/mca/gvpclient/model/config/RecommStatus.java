package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The parsed keyvalues about RECOMM_STATUS: whether the recommender serves related contents.
 */
public class RecommStatus {

	@Key("ACTIVE")
	public boolean active;
}
